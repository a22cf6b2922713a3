// Stand-in for Minecraft: the camera of a frame, at the world's origin.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {}
