// Stand-in for Minecraft: entries of one kind by id.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Registry<T> {
    private final Map<Identifier, T> entries = new HashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        // A repeated id overwrites the entry here; Minecraft refuses a duplicate key.
        registry.entries.put(key.location(), value);
        return value;
    }

    public T getValue(Identifier id) { return entries.get(id); }
}
