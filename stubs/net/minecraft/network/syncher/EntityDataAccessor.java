// Stand-in for Minecraft: the handle of one shared value of an entity.
package net.minecraft.network.syncher;

public final class EntityDataAccessor<T> {}
