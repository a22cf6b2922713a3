// Stand-in for Minecraft: draws one kind of entity, a frame at a time.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    private static final int FULL_BRIGHT = 0xF000F0;
    protected float shadowRadius;
    protected float shadowStrength;

    protected EntityRenderer(EntityRendererProvider.Context context) {}

    public abstract S createRenderState();

    public void extractRenderState(T entity, S state, float partialTicks) {
        state.x = Mth.lerp(partialTicks, entity.xo, entity.getX());
        state.y = Mth.lerp(partialTicks, entity.yo, entity.getY());
        state.z = Mth.lerp(partialTicks, entity.zo, entity.getZ());
        // Light is fixed at full bright and the outline at 0 here, whereas Minecraft reads the
        // light at the entity's position and sets an outline colour only for glowing entities.
        state.lightCoords = FULL_BRIGHT;
        state.outlineColor = 0;
    }

    public void submit(S state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState cameraState) {}
    protected AABB getBoundingBoxForCulling(T entity, float partialTicks) { return entity.getBoundingBox(); }

    /** host: one frame of the entity where it stands, unless its culling box lies out of view. */
    public final boolean draw(T entity, float partialTicks, AABB view, SubmitNodeCollector collector) {
        if (!getBoundingBoxForCulling(entity, partialTicks).intersects(view)) return false;
        S state = createRenderState();
        extractRenderState(entity, state, partialTicks);
        PoseStack pose = new PoseStack();
        pose.translate((float) state.x, (float) state.y, (float) state.z);
        submit(state, pose, collector, new CameraRenderState());
        return true;
    }
}
