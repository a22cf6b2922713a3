// Stand-in for Minecraft: eases a client copy to the positions the server sends.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public interface InterpolationHandler {
    void interpolateTo(Vec3 position, float yaw);

    void interpolate();
}
