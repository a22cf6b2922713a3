// Stand-in for Minecraft: the named values that an entity saves.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

public final class ValueOutput {
    public final Map<String, Object> values = new HashMap<>();

    public void putBoolean(String name, boolean value) { values.put(name, value); }
}
