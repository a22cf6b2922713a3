// Stand-in for Minecraft: the client, with its world and its player.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

public class Minecraft {
    public LocalPlayer player;
    /** host */
    public Level level;

    /** host: one client tick: the world, then the END_CLIENT_TICK listeners. */
    public void tick() {
        if (level != null) level.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
