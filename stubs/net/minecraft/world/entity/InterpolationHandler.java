// Stand-in for the host (Minecraft): eases a client copy of an entity to the positions the server sends.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public interface InterpolationHandler {
    /** host: a position and yaw from the server. */
    void interpolateTo(Vec3 position, float yaw);

    /** host: one tick of the way there. */
    void interpolate();
}
