// Stand-in for Minecraft: a creative inventory tab, named by its key.
package net.minecraft.world.item;

public final class CreativeModeTab {}
