package com.github.alexthe666.citadel.client.model;

import com.github.alexthe666.citadel.client.model.basic.BasicModelPart;

import java.util.*;

/**
 * Stand-in for the model library's TabulaModel: named boxes, each a root or under a named parent.
 * parts() and getAllParts() build a new list on every call.
 */
public class TabulaModel {

    protected Map<String, AdvancedModelBox> cubes = new HashMap<>();

    protected List<AdvancedModelBox> rootBoxes = new ArrayList<>();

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
