// Stand-in for Minecraft: a registered value held by reference.
package net.minecraft.core;

public record Holder<T>(T value) {}
