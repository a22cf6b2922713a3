// Stand-in for Minecraft: an entity that can be broken into the item it came from.
package net.minecraft.world.entity.vehicle;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class VehicleEntity extends Entity {
    protected VehicleEntity(EntityType<?> type, Level level) { super(type, level); }

    protected abstract Item getDropItem();

    /** host: breaking it: the riders get off, it is removed, and the stack returned drops. */
    public ItemStack destroy() {
        List.copyOf(getPassengers()).forEach(Entity::stopRiding);
        discard();
        return new ItemStack(getDropItem());
    }
}
