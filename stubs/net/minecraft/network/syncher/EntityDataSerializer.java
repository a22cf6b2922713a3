// Stand-in for Minecraft: how a shared value of one type is sent.
package net.minecraft.network.syncher;

public final class EntityDataSerializer<T> {}
