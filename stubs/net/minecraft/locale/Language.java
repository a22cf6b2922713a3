// Stand-in for Minecraft: English texts from the mods' en_us.json, and the default keys.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.util.GsonHelper;

public final class Language {
    private static final Map<String, String> KEYS = Map.of("key.forward", "W", "key.back", "S", "key.left", "A",
            "key.right", "D", "key.jump", "Space", "key.sprint", "Left Control", "key.sneak", "Left Shift");
    private static final Map<String, JsonObject> BY_NAMESPACE = new HashMap<>();

    /** A key such as item.brivenia_vehicles.vireo is looked up in the language file of its second part. */
    public static String translate(String key) {
        String[] parts = key.split("\\.");
        JsonObject texts = parts.length < 2 ? null : BY_NAMESPACE.computeIfAbsent(parts[1],
                ns -> GsonHelper.readResource("assets/" + ns + "/lang/en_us.json"));
        return texts != null && texts.has(key) ? texts.get(key).getAsString() : key;
    }

    public static String keyName(String name) { return KEYS.getOrDefault(name, name); }
}
