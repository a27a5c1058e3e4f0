package com.github.alexthe666.citadel.client.model;

import com.github.alexthe666.citadel.client.model.basic.BasicModelPart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the model library's TabulaModel: its named boxes and the roots among them. parts()
 * and getAllParts() build a new list on every call.
 */
public class TabulaModel {

    protected Map<String, AdvancedModelBox> cubes = new HashMap<>();

    protected List<AdvancedModelBox> rootBoxes = new ArrayList<>();

    /**
     * Adds a named box as a root when parent is null, else as a child of the named parent.
     */
    public void addBox(String name, AdvancedModelBox box, String parent) {
        cubes.put(name, box);
        if (parent == null) {
            rootBoxes.add(box);
        } else {
            cubes.get(parent).addChild(box);
        }
    }

    public Iterable<BasicModelPart> parts() {
        return new ArrayList<>(rootBoxes);
    }

    public Iterable<AdvancedModelBox> getAllParts() {
        return new ArrayList<>(cubes.values());
    }
}
