// Stand-in for Minecraft: a count of one item, with its data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;

public final class ItemStack {
    private final Item item;
    private int count = 1;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this.item = item;
        // A stack shows its item's own model unless told otherwise.
        set(DataComponents.ITEM_MODEL, item.id);
    }

    public Item getItem() { return item; }
    public int getCount() { return count; }
    public void consume(int amount, LivingEntity entity) { count = Math.max(0, count - amount); }
    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    @Override
    public String toString() { return count + " " + item; }
}
