// Stand-in for Minecraft: a kind of data that an item stack carries.
package net.minecraft.core.component;

public final class DataComponentType<T> {}
