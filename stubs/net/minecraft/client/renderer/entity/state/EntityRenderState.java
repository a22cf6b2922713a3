// Stand-in for the host (Minecraft): what is drawn of an entity in one frame.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    /** host: where the entity stands in this frame. */
    public double x, y, z;
    public int lightCoords;
    public int outlineColor;
}
