// Stand-in for Minecraft: a player as the server sees them.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Input;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private Input lastClientInput = Input.EMPTY;

    public ServerPlayer(ServerLevel level) { super(level); }
    public Input getLastClientInput() { return lastClientInput; }
    public void setLastClientInput(Input input) { lastClientInput = input; }
}
