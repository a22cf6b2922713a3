// Stand-in for Minecraft: a sound that can be played.
package net.minecraft.sounds;

public record SoundEvent(String name) {
    @Override
    public String toString() { return name; }
}
