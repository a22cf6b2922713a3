// Stand-in for Minecraft: goes to the position the server sent in equal steps.
package net.minecraft.world.entity;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public final class LinearInterpolationHandler implements InterpolationHandler {
    private final Entity entity;
    private final int steps;
    private int stepsLeft;
    private Vec3 target;
    private float targetYaw;

    private LinearInterpolationHandler(Entity entity, int steps) {
        this.entity = entity;
        this.steps = steps;
    }

    public static LinearInterpolationHandler create(Entity entity, int steps) {
        return new LinearInterpolationHandler(entity, steps);
    }

    @Override
    public void interpolateTo(Vec3 position, float yaw) {
        target = position;
        targetYaw = yaw;
        stepsLeft = steps;
    }

    @Override
    public void interpolate() {
        if (stepsLeft <= 0) return;
        double share = 1.0 / stepsLeft--;
        entity.setPos(Mth.lerp(share, entity.getX(), target.x), Mth.lerp(share, entity.getY(), target.y),
                Mth.lerp(share, entity.getZ(), target.z));
        entity.setYRot(entity.getYRot() + Mth.wrapDegrees(targetYaw - entity.getYRot()) * (float) share);
    }
}
