package com.github.alexthe666.iceandfire.client.render.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.github.alexthe666.citadel.client.model.AdvancedModelBox;
import com.github.alexthe666.citadel.client.model.basic.BasicModelPart;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class StaticModelBufferTest {

    static VertexConsumer recorder(List<Object[]> vertices) {
        return (VertexConsumer) Proxy.newProxyInstance(VertexConsumer.class.getClassLoader(),
            new Class<?>[] {VertexConsumer.class}, (proxy, method, args) -> {
                vertices.add(args);
                return null;
            });
    }

    @Test
    void replaysBakedTreeUnderPose() {
        AdvancedModelBox root = new AdvancedModelBox();
        root.setRotationPoint(1F, 2F, 3F);
        root.addBox(0F, 0F, 0F, 1F, 1F, 1F);
        AdvancedModelBox child = new AdvancedModelBox();
        child.setRotationPoint(0F, 4F, 0F);
        child.addBox(0F, 0F, 0F, 2F, 2F, 2F);
        root.addChild(child);
        StaticModelBuffer buffer = StaticModelBuffer.bake(root);

        PoseStack stack = new PoseStack();
        stack.translate(10F, 0F, 0F);
        PoseStack.Pose pose = stack.last();
        // A quarter turn about z: (x, y, z) becomes (-y, x, z).
        pose.m_252922_().rotateZ((float) Math.PI / 2);
        pose.m_252943_().rotateZ((float) Math.PI / 2);
        List<Object[]> out = new ArrayList<>();
        buffer.render(pose, recorder(out), 15, 7, 0.1F, 0.2F, 0.3F, 0.4F);

        assertEquals(16, out.size());
        Object[] v = out.get(11); // the child's corner at uv (1, 1), (3, 8, 3) in the root's space
        float[] got = {(float) v[0], (float) v[1], (float) v[2], (float) v[7], (float) v[8], (float) v[11], (float) v[12], (float) v[13]};
        assertArrayEquals(new float[] {2F, 3F, 3F, 1F, 1F, -1F, 0F, 0F}, got, 1e-5F);
        assertArrayEquals(new Object[] {0.1F, 0.2F, 0.3F, 0.4F, 7, 15}, new Object[] {v[3], v[4], v[5], v[6], v[9], v[10]});
    }

    @Test
    void bakeRefusesPiecewiseVertices() {
        BasicModelPart piecewise = new BasicModelPart() {
            @Override
            protected void doRender(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
                consumer.m_5483_(0D, 0D, 0D);
            }
        };
        assertThrows(UnsupportedOperationException.class, () -> StaticModelBuffer.bake(piecewise));
    }
}
