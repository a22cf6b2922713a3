// Stand-in for Minecraft: what using an item or an entity came to.
package net.minecraft.world;

public enum InteractionResult { PASS, FAIL, SUCCESS }
