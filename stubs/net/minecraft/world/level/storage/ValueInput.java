// Stand-in for Minecraft: the named values that an entity loads.
package net.minecraft.world.level.storage;

import java.util.Map;

public final class ValueInput {
    private final Map<String, Object> values;

    public ValueInput(Map<String, Object> values) { this.values = values; }

    public boolean getBooleanOr(String name, boolean fallback) {
        return values.get(name) instanceof Boolean value ? value : fallback;
    }
}
