// Stand-in for the host (Minecraft): a player as the server sees them, with the keys their client sent last.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Input;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private Input lastClientInput = Input.EMPTY;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public Input getLastClientInput() {
        return lastClientInput;
    }

    /** host: the keys arriving from the player's client. */
    public void setLastClientInput(Input input) {
        lastClientInput = input;
    }
}
