// Stand-in for Minecraft: the named text colours.
package net.minecraft;

public enum ChatFormatting {
    GRAY(0xAAAAAA), DARK_GRAY(0x555555);

    private final int color;

    ChatFormatting(int color) { this.color = color; }
    public int getColor() { return color; }
}
