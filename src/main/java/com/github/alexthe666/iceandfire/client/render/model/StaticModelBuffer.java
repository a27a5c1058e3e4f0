/*
 * Bakes a model part tree once into a flat float array and replays it later under any pose. bake
 * renders the root through a fresh PoseStack into VertexCollector, which keeps only the position,
 * texture coordinates and normal of each packed vertex. The color, overlay and light used while
 * baking are therefore dropped. render multiplies each stored position by the pose matrix and each
 * normal by the normal matrix, then passes them on with the caller's color, overlay and light.
 * Baking succeeds only if the tree emits whole vertices through m_5954_; the element-by-element
 * calls throw UnsupportedOperationException.
 */
package com.github.alexthe666.iceandfire.client.render.model;

import com.github.alexthe666.citadel.client.model.basic.BasicModelPart;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import it.unimi.dsi.fastutil.floats.FloatArrayList;

import net.minecraft.client.renderer.texture.OverlayTexture;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class StaticModelBuffer {

    /**
     * Both the add order in the collector and the index offsets in render depend on this; for
     * example, the second vertex starts at index 8 and its u at index 11.
     */
    private static final int VERTEX_STRIDE = 8;

    /**
     * Filled only by the collector, so its length is a multiple of VERTEX_STRIDE; an empty tree
     * gives an empty array and render then emits nothing.
     */
    private final float[] vertices;

    private StaticModelBuffer(float[] vertices) {
        this.vertices = vertices;
    }

    public static StaticModelBuffer bake(BasicModelPart root) {
        VertexCollector collector = new VertexCollector();
        // A new PoseStack starts as identity, so positions are stored in the root's own space; the
        // light and color passed here never reach the array.
        root.render(new PoseStack(), collector, 0, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
        return new StaticModelBuffer(collector.toArray());
    }

    public void render(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        Matrix4f poseMatrix = pose.m_252922_();
        Matrix3f normalMatrix = pose.m_252943_();

        // Each vertex is stored as x, y, z, u, v, nx, ny, nz
        for (int i = 0; i < vertices.length; i += VERTEX_STRIDE) {
            float x = vertices[i];
            float y = vertices[i + 1];
            float z = vertices[i + 2];
            float nx = vertices[i + 5];
            float ny = vertices[i + 6];
            float nz = vertices[i + 7];

            // JOML is column-major, so mAB is column A, row B and m30..m32 add the translation
            // with w taken as 1; with a pure shift of (2,0,0), transformedX is x + 2.
            float transformedX = poseMatrix.m00() * x + poseMatrix.m10() * y + poseMatrix.m20() * z + poseMatrix.m30();
            float transformedY = poseMatrix.m01() * x + poseMatrix.m11() * y + poseMatrix.m21() * z + poseMatrix.m31();
            float transformedZ = poseMatrix.m02() * x + poseMatrix.m12() * y + poseMatrix.m22() * z + poseMatrix.m32();

            // Normals get only the 3x3 matrix, so translation never affects them, and they are not
            // renormalized here.
            float transformedNx = normalMatrix.m00() * nx + normalMatrix.m10() * ny + normalMatrix.m20() * nz;
            float transformedNy = normalMatrix.m01() * nx + normalMatrix.m11() * ny + normalMatrix.m21() * nz;
            float transformedNz = normalMatrix.m02() * nx + normalMatrix.m12() * ny + normalMatrix.m22() * nz;

            // u and v at offsets 3 and 4 are passed through unchanged because texture coordinates
            // don't depend on the pose.
            consumer.m_5954_(
                transformedX,
                transformedY,
                transformedZ,
                red,
                green,
                blue,
                alpha,
                vertices[i + 3],
                vertices[i + 4],
                overlay,
                light,
                transformedNx,
                transformedNy,
                transformedNz
            );
        }
    }

    private static final class VertexCollector implements VertexConsumer {

        /**
         * Never cleared, so each bake needs its own collector.
         */
        private final FloatArrayList data = new FloatArrayList();

        private float[] toArray() {
            return data.toFloatArray();
        }

        public VertexConsumer m_5483_(double x, double y, double z) {
            throw new UnsupportedOperationException("Static model baking requires packed vertices");
        }

        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            throw new UnsupportedOperationException("Static model baking requires packed vertices");
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            throw new UnsupportedOperationException("Static model baking requires packed vertices");
        }

        public VertexConsumer m_7122_(int u, int v) {
            throw new UnsupportedOperationException("Static model baking requires packed vertices");
        }

        public VertexConsumer m_7120_(int u, int v) {
            throw new UnsupportedOperationException("Static model baking requires packed vertices");
        }

        @Override
        public VertexConsumer m_5601_(float x, float y, float z) {
            throw new UnsupportedOperationException("Static model baking requires packed vertices");
        }

        @Override
        public void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v, int overlay, int light, float nx, float ny, float nz) {
            data.add(x);
            data.add(y);
            data.add(z);
            data.add(u);
            data.add(v);
            data.add(nx);
            data.add(ny);
            data.add(nz);
        }

        @Override
        public void m_5752_() {
            throw new UnsupportedOperationException("Static model baking requires packed vertices");
        }

        @Override
        public void m_7404_(int red, int green, int blue, int alpha) {
            // ignore
        }

        @Override
        public void m_141991_() {
            // ignore
        }
    }
}
