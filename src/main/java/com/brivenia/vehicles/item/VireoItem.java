/*
 * Handles placing a Vireo from this item and describing the item in its tooltip. useOn rejects
 * riding players and bad targets, then on the server builds the entity, positions it, checks for
 * space, spawns it with sound and particles and consumes one item. Failures report through tell as
 * an overlay message.
 */
package com.brivenia.vehicles.item;

import com.brivenia.vehicles.BriveNiaVehicles;
import com.brivenia.vehicles.entity.VireoEntity;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Item that places a Vireo: use it on the ground and a Vireo appears there,
 * facing the player's yaw snapped to 45 degrees; it is consumed on success.
 */
public class VireoItem extends Item {

    public VireoItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        // Returning PASS leaves the use unhandled here, so nothing is placed while riding.
        if (player != null && player.isPassenger()) {
            return InteractionResult.PASS;
        }

        // A replaceable clicked block is taken over by the Vireo; any other block only accepts its
        // top face, with the Vireo placed one block above.
        boolean replacing = level.getBlockState(context.getClickedPos()).canBeReplaced();
        if (!replacing && context.getClickedFace() != Direction.UP) {
            tell(player, "message.brivenia_vehicles.place_on_ground");
            return InteractionResult.FAIL;
        }

        // Only the server spawns and consumes; the client falls through to SUCCESS without doing
        // either.
        if (level instanceof ServerLevel server) {
            Vec3 spot = Vec3.atBottomCenterOf(replacing ? context.getClickedPos() : context.getClickedPos().above());
            // Worked example: yaw 100 stays 100 after wrapping, 100/45 ≈ 2.22 rounds to 2, giving
            // 90; yaw -170 gives -3.78, rounds to -4, giving -180. With no player the Vireo faces
            // 0.
            float yaw = player != null ? Math.round(Mth.wrapDegrees(player.getYRot()) / 45f) * 45f : 0f;
            VireoEntity vireo = BriveNiaVehicles.VIREO.create(server, EntitySpawnReason.SPAWN_ITEM_USE);
            if (vireo == null) return InteractionResult.FAIL;
            vireo.snapTo(spot.x, spot.y, spot.z, yaw, 0f);
            // The space check runs after positioning but before spawning, so a blocked spot
            // returns FAIL with the item unconsumed.
            if (!server.noCollision(vireo, vireo.getBoundingBox())) {
                tell(player, "message.brivenia_vehicles.no_space");
                return InteractionResult.FAIL;
            }
            server.addFreshEntity(vireo);
            server.playSound(null, spot.x, spot.y, spot.z, SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS, 0.7f, 1.8f);
            server.playSound(null, spot.x, spot.y, spot.z, SoundEvents.ITEM_FRAME_PLACE, SoundSource.BLOCKS, 1.0f, 0.6f);
            // Forty particles, raised 0.6 above the base and spread 1.4 horizontally but only 0.2
            // vertically.
            server.sendParticles(ParticleTypes.END_ROD, spot.x, spot.y + 0.6, spot.z, 40, 1.4, 0.2, 1.4, 0.02);
            context.getItemInHand().consume(1, player);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Only a ServerPlayer gets the message; a null player or a client-side call does nothing.
     */
    private static void tell(Player player, String key) {
        if (player instanceof ServerPlayer sp) {
            sp.sendOverlayMessage(Component.translatable(key).withColor(0xFF8C8C));
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltipAdder, TooltipFlag flag) {
        tooltipAdder.accept(Component.translatable("item.brivenia_vehicles.vireo.desc").withStyle(ChatFormatting.GRAY));
        tooltipAdder.accept(Component.translatable("item.brivenia_vehicles.vireo.hint").withStyle(ChatFormatting.DARK_GRAY));
    }
}
