// Stand-in for Minecraft: the tint over a model, none here.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = 0;
}
