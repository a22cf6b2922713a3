// Stand-in for Minecraft: a kind of item, with its id, stack size and rarity.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;

public class Item {
    /**
     * Plain fields here, where Minecraft keeps stack size and rarity as the item's default data
     * components.
     */
    public final Identifier id;
    public final int maxStackSize;
    public final Rarity rarity;

    public Item(Properties properties) {
        this.id = properties.id.location();
        this.maxStackSize = properties.maxStackSize;
        this.rarity = properties.rarity;
    }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltipAdder, TooltipFlag flag) {}

    /** host: the name a player sees, from the key item.<namespace>.<path>. */
    public Component getName() { return Component.translatable("item." + id.namespace() + "." + id.path()); }

    @Override
    public String toString() { return id.toString(); }

    public interface TooltipContext {
    }

    public static class Properties {
        private ResourceKey<Item> id;
        private int maxStackSize = 64;
        private Rarity rarity = Rarity.COMMON;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }
    }
}
