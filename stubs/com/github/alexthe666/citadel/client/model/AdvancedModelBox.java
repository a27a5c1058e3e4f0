package com.github.alexthe666.citadel.client.model;

import com.github.alexthe666.citadel.client.model.basic.BasicModelPart;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.*;

import org.joml.Vector3f;

/**
 * Stand-in for the model library's AdvancedModelBox: a part with a rotation point, boxes and
 * children. A box is drawn as two opposite corners, at uv 0 and 1, with the normal (0, 1, 0).
 */
public class AdvancedModelBox extends BasicModelPart {

    public final Vector3f rotationPoint = new Vector3f();
    private final List<Vector3f> corners = new ArrayList<>();
    private final List<AdvancedModelBox> children = new ArrayList<>();

    public void addBox(float x, float y, float z, float width, float height, float depth) {
        corners.add(new Vector3f(x, y, z));
        corners.add(new Vector3f(x + width, y + height, z + depth));
    }

    public void addChild(AdvancedModelBox child) {
        children.add(child);
    }

    @Override
    public void render(PoseStack stack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        stack.push();
        // Moves by the rotation point only, with no rotation angles or scale, unlike the library's
        // box, which also rotates and scales the pose.
        stack.translate(rotationPoint.x, rotationPoint.y, rotationPoint.z);
        doRender(stack.last(), consumer, light, overlay, red, green, blue, alpha);
        for (AdvancedModelBox child : children) {
            child.render(stack, consumer, light, overlay, red, green, blue, alpha);
        }
        stack.pop();
    }

    private void doRender(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        Vector3f normal = pose.m_252943_().transform(new Vector3f(0F, 1F, 0F));
        for (int i = 0; i < corners.size(); i++) {
            Vector3f position = pose.m_252922_().transformPosition(corners.get(i), new Vector3f());
            consumer.m_5954_(position.x, position.y, position.z, red, green, blue, alpha, i % 2, i % 2, overlay, light, normal.x, normal.y, normal.z);
        }
    }
}
