// Stand-in for the host (Minecraft): the data components that the mod sets.
package net.minecraft.core.component;

import net.minecraft.resources.Identifier;

public final class DataComponents {
    /** The item model definition that a stack is drawn with. */
    public static final DataComponentType<Identifier> ITEM_MODEL = new DataComponentType<>();
}
