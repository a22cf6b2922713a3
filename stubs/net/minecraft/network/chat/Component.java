// Stand-in for Minecraft: text shown to a player.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public interface Component {
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text); }

    /** The text under the key in the English language files, or the key where none has it. */
    static MutableComponent translatable(String key) { return new MutableComponent(Language.translate(key)); }
    static MutableComponent keybind(String name) { return new MutableComponent(Language.keyName(name)); }
    static MutableComponent empty() { return literal(""); }
}
