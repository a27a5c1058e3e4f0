package com.github.alexthe666.citadel.client.model.basic;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * Stand-in for the model library's BasicModelPart: a part that renders itself and its children.
 */
public abstract class BasicModelPart {

    public abstract void render(PoseStack stack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha);
}
