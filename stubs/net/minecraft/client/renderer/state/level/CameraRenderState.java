// Stand-in for the host (Minecraft): the camera of a frame; the stand-in's sits at the world's origin.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
