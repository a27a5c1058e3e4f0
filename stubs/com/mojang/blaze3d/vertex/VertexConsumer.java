package com.mojang.blaze3d.vertex;

/**
 * Stand-in for the game's VertexConsumer: m_5954_ takes a whole vertex, the others one attribute.
 */
public interface VertexConsumer {

    VertexConsumer m_5483_(double x, double y, double z);

    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_7122_(int u, int v);

    VertexConsumer m_7120_(int u, int v);

    VertexConsumer m_5601_(float x, float y, float z);

    /**
     * Abstract here, unlike the game's, a default that calls the one-attribute methods.
     */
    void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v, int overlay, int light, float nx, float ny, float nz);

    void m_5752_();

    void m_7404_(int red, int green, int blue, int alpha);

    void m_141991_();
}
