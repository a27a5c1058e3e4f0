package com.github.alexthe666.citadel.client.model.basic;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the model library's BasicModelPart: a part with a rotation point, boxes and child
 * parts. render walks the tree, each part moved by its rotation point; doRender draws the boxes.
 */
public abstract class BasicModelPart {

    protected final List<float[]> boxes = new ArrayList<>();
    private final List<BasicModelPart> children = new ArrayList<>();
    private float rotationPointX;
    private float rotationPointY;
    private float rotationPointZ;

    public void setRotationPoint(float x, float y, float z) {
        rotationPointX = x;
        rotationPointY = y;
        rotationPointZ = z;
    }

    public void addBox(float x, float y, float z, float width, float height, float depth) {
        boxes.add(new float[] {x, y, z, width, height, depth});
    }

    public void addChild(BasicModelPart child) {
        children.add(child);
    }

    public void render(PoseStack stack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        stack.push();
        stack.translate(rotationPointX, rotationPointY, rotationPointZ);
        doRender(stack.last(), consumer, light, overlay, red, green, blue, alpha);
        for (BasicModelPart child : children) {
            child.render(stack, consumer, light, overlay, red, green, blue, alpha);
        }
        stack.pop();
    }

    protected abstract void doRender(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha);
}
