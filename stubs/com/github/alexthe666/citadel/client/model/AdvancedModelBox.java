package com.github.alexthe666.citadel.client.model;

import com.github.alexthe666.citadel.client.model.basic.BasicModelPart;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Vector3f;

/**
 * Stand-in for the model library's AdvancedModelBox: draws each of its own boxes as its eight
 * corners, all with the normal (0, 1, 0), under the given pose.
 */
public class AdvancedModelBox extends BasicModelPart {

    @Override
    protected void doRender(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        Vector3f normal = pose.m_252943_().transform(new Vector3f(0F, 1F, 0F));
        for (float[] box : boxes) {
            for (int corner = 0; corner < 8; corner++) {
                int u = corner & 1;
                int v = corner >> 1 & 1;
                Vector3f position = pose.m_252922_().transformPosition(
                    new Vector3f(box[0] + u * box[3], box[1] + v * box[4], box[2] + (corner >> 2) * box[5]));
                consumer.m_5954_(position.x, position.y, position.z, red, green, blue, alpha, u, v, overlay, light, normal.x, normal.y, normal.z);
            }
        }
    }
}
