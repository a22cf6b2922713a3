// Stand-in for Minecraft: how an entity holds itself.
package net.minecraft.world.entity;

public enum Pose { STANDING }
