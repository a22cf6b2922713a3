// Stand-in for Minecraft: a block: whether it is solid and whether placing replaces it.
package net.minecraft.world.level.block.state;

public record BlockState(String name, boolean solid, boolean canBeReplaced) {
    public static final BlockState STONE = new BlockState("stone", true, false);
    public static final BlockState GRASS = new BlockState("grass", false, true);
    public static final BlockState AIR = new BlockState("air", false, true);
}
