// Stand-in for Minecraft: why an entity is made.
package net.minecraft.world.entity;

public enum EntitySpawnReason { SPAWN_ITEM_USE }
