/*
 * Draws a Vireo as two item models: a body, lit or unlit by power state, and one rotor model
 * repeated at four pods. extractRenderState copies interpolated angles into the state and resolves
 * the models. submit then yaws the whole craft, tilts it about a raised pivot, and draws the hull
 * and each spinning rotor inside nested pose pushes, so each part's transform is undone before the
 * next. The culling box is enlarged to cover the tilted model.
 */
package com.brivenia.vehicles.client;

import com.brivenia.vehicles.BriveNiaVehicles;
import com.brivenia.vehicles.entity.VireoEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import org.joml.Quaternionf;

/**
 * Draws the Vireo from two models: a body, and one rotor model drawn at each of the
 * four pods.
 */
public class VireoRenderer extends EntityRenderer<VireoEntity, VireoRenderState> {

    private static final float SCALE = 1.6F;
    private static final float BODY_Y = 0.95F;
    private static final float PIVOT_Y = 0.8F;   // height of the pitch and roll pivot
    /**
     * The fourth value is +1 or -1, so pods with positive x spin one way and those with negative x
     * the other, at the same rate.
     */
    private static final float[][] PODS = {       // x, y, z, spin direction
            { +0.64F, 0.62F, +1.60F, +1F }, { -0.64F, 0.62F, +1.60F, -1F },
            { +0.64F, 0.62F, -1.55F, +1F }, { -0.64F, 0.62F, -1.55F, -1F },
    };

    private final ItemModelResolver itemModels;
    /**
     * Built on the first extraction rather than in the constructor; rotor serves as the flag that
     * all three exist.
     */
    private ItemStack bodyOff, bodyOn, rotor;

    public VireoRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemModels = context.getItemModelResolver();
        this.shadowRadius = 2.0F;
        this.shadowStrength = 0.55F;
    }

    /**
     * A paper stack whose item model component points at the mod's model, so the item renderer
     * draws the mod's geometry.
     */
    private static ItemStack model(String id) {
        ItemStack stack = new ItemStack(Items.PAPER);
        stack.set(DataComponents.ITEM_MODEL, BriveNiaVehicles.id(id));
        return stack;
    }

    @Override
    public VireoRenderState createRenderState() {
        return new VireoRenderState();
    }

    @Override
    public void extractRenderState(VireoEntity entity, VireoRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // Each value is blended between the last and current tick by partialTicks; for example,
        // roll 10 then 20 at 0.25 gives 12.5.
        state.yaw = entity.getYRot(partialTicks);
        state.roll = Mth.lerp(partialTicks, entity.rollO, entity.roll);
        state.pitch = Mth.lerp(partialTicks, entity.pitchO, entity.pitch);
        state.spin = Mth.lerp(partialTicks, entity.spinO, entity.spin);
        state.bob = Mth.lerp(partialTicks, entity.bobO, entity.bob);

        if (rotor == null) {
            bodyOff = model("vireo");
            bodyOn = model("vireo_lit");
            rotor = model("vireo_rotor");
        }

        // The lit body model is used while the engine is powered.
        itemModels.updateForNonLiving(state.body, entity.isPowered() ? bodyOn : bodyOff, ItemDisplayContext.NONE, entity);
        itemModels.updateForNonLiving(state.rotor, rotor, ItemDisplayContext.NONE, entity);
    }

    @Override
    public void submit(VireoRenderState state, PoseStack pose, SubmitNodeCollector collector,
            CameraRenderState cameraState) {
        pose.pushPose();

        // Yaw, then roll and pitch about the pivot.
        pose.rotate(new Quaternionf().rotationY(-state.yaw * Mth.DEG_TO_RAD));
        // Moving up to the pivot before rolling and pitching, then back down, makes the tilt turn
        // about a point 0.8 above the entity origin instead of its feet. Bob is added only on the
        // way up, so it stays as a vertical offset.
        pose.translate(0.0F, PIVOT_Y + state.bob, 0.0F);
        pose.rotate(new Quaternionf().rotationZ(state.roll * Mth.DEG_TO_RAD));
        pose.rotate(new Quaternionf().rotationX(-state.pitch * Mth.DEG_TO_RAD));
        pose.translate(0.0F, -PIVOT_Y, 0.0F);

        int light = state.lightCoords;

        // The hull.
        pose.pushPose();
        pose.translate(0.0F, BODY_Y, 0.0F);
        pose.scale(SCALE, SCALE, SCALE);
        // A half turn about the vertical axis, which the rotors also get.
        pose.rotate(new Quaternionf().rotationY((float) Math.PI));
        state.body.submit(pose, collector, light, OverlayTexture.NO_OVERLAY, state.outlineColor);
        pose.popPose();

        // The rotors, each spun about its own vertical shaft.
        for (float[] pod : PODS) {
            pose.pushPose();
            pose.translate(pod[0], pod[1], pod[2]);
            // Spin is applied after moving to the pod, so each rotor turns about its own shaft
            // rather than the craft's centre.
            pose.rotate(new Quaternionf().rotationY(pod[3] * state.spin * Mth.DEG_TO_RAD));
            pose.scale(SCALE, SCALE, SCALE);
            pose.rotate(new Quaternionf().rotationY((float) Math.PI));
            state.rotor.submit(pose, collector, light, OverlayTexture.NO_OVERLAY, state.outlineColor);
            pose.popPose();
        }

        pose.popPose();
        // Called after the outer pop, so nothing the base renderer draws is tilted with the craft.
        super.submit(state, pose, collector, cameraState);
    }

    @Override
    protected AABB getBoundingBoxForCulling(VireoEntity entity, float partialTicks) {
        // Pitch, roll and the rotors move the model past the hitbox, so the culling
        // box is widened to keep it from being dropped at the screen edge.
        return entity.getBoundingBox().inflate(1.8, 0.8, 1.8);
    }
}
