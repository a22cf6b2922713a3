// Stand-in for Minecraft: a player, as any side sees one.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    /** host: whether the player is in creative mode, and the last message shown above the hotbar. */
    public boolean creative;
    public Component overlayMessage;

    public Player(Level level) { super(EntityType.PLAYER, level); }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    public boolean isCreative() { return creative; }
    public void sendOverlayMessage(Component message) { overlayMessage = message; }
    public boolean isLocalPlayer() { return false; }
}
