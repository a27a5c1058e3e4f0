package net.minecraft.client.renderer.texture;

/**
 * Stand-in for the game's OverlayTexture: only the packed "no overlay" value, 0 here.
 */
public class OverlayTexture {

    /**
     * Nonzero in the game, which packs it from 0 and 10.
     */
    public static final int f_118083_ = 0;
}
