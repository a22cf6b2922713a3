// Stand-in for Minecraft: the player of this client, with the keys they hold.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ClientInput input = new ClientInput();

    public LocalPlayer(Level level) { super(level); }

    @Override
    public boolean isLocalPlayer() { return true; }

    public static class ClientInput {
        public Input keyPresses = Input.EMPTY;
    }
}
