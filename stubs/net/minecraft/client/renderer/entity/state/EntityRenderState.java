// Stand-in for Minecraft: what is drawn of an entity in one frame.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public double x, y, z;
    public int lightCoords;
    public int outlineColor;
}
