// Stand-in for Minecraft: an entity with a body that turns.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    /** host */
    public float yBodyRot;

    protected LivingEntity(EntityType<?> type, Level level) { super(type, level); }
    public void setYBodyRot(float yBodyRot) { this.yBodyRot = yBodyRot; }
}
