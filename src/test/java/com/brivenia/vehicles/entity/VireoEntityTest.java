/*
 * Runs server-world tests in which players board a Vireo by interacting with it, using the shared
 * TestHost setup. They cover seating limits and seat positions, power toggling and its sounds and
 * particles, getting off by sneaking, where a rider steps off, keeping power through a save, and
 * the item it breaks into.
 */
package com.brivenia.vehicles.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivenia.vehicles.BriveNiaVehicles;
import com.brivenia.vehicles.TestHost;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.junit.jupiter.api.Test;

class VireoEntityTest {
    private final ServerLevel level = new ServerLevel();
    private final VireoEntity vireo = TestHost.vireo(level, 0.5, 0, 0.5);

    private ServerPlayer player() {
        ServerPlayer player = new ServerPlayer(level);
        // Each player is added to the same server level as the Vireo, so it ticks with it.
        level.addFreshEntity(player);
        return player;
    }

    private InteractionResult click(Player player) {
        return vireo.interact(player, InteractionHand.MAIN_HAND, vireo.position());
    }

    /** Holds sneak, or not, for a number of server ticks. */
    private void sneak(ServerPlayer player, boolean held, int ticks) {
        // Only the shift flag is set or cleared, and the input holds for every tick of the call.
        player.setLastClientInput(new Input(false, false, false, false, false, held, false));
        for (int i = 0; i < ticks; i++) level.tick();
    }

    @Test
    void rightClicksFillTheTwoSeatsAndTheDriverPowersItOn() {
        ServerPlayer driver = player(), second = player(), third = player();
        driver.setYRot(30);
        assertEquals(InteractionResult.SUCCESS, click(driver));
        assertSame(driver, vireo.getControllingPassenger());
        // Boarding turns the driver to the hull's yaw of 0, and powering on plays two sounds in
        // order along with one spark particle.
        assertEquals(0f, driver.getYRot());
        assertTrue(vireo.isPowered());
        assertEquals(List.of(SoundEvents.BEACON_ACTIVATE, SoundEvents.CONDUIT_ACTIVATE), level.sounds);
        assertEquals(List.of(ParticleTypes.ELECTRIC_SPARK), level.particles);

        assertEquals(InteractionResult.SUCCESS, click(second));
        // A third player is refused with PASS and an overlay message, and stays off.
        assertEquals(InteractionResult.PASS, click(third));
        assertEquals("Both seats of this Vireo are taken", third.overlayMessage.getString());
        assertEquals(List.of(driver, second), vireo.getPassengers());
        assertFalse(third.isPassenger());
    }

    @Test
    void aRightClickAboardOrSneakingTogglesThePowerAndTheLastToLeaveTurnsItOff() {
        ServerPlayer rider = player(), sneaker = player();
        click(rider);
        // A second click by the seated rider turns the power off.
        click(rider);
        assertFalse(vireo.isPowered());
        sneaker.setShiftKeyDown(true);
        // A sneaking player's click toggles the power back on without boarding.
        click(sneaker);
        assertTrue(vireo.isPowered());
        assertFalse(sneaker.isPassenger());
        rider.stopRiding();
        // When the last rider leaves, the power goes off and the deactivate sound is the last one
        // played.
        assertFalse(vireo.isPowered());
        assertEquals(SoundEvents.BEACON_DEACTIVATE, level.sounds.get(level.sounds.size() - 1));
    }

    @Test
    void ridersSitToEitherSideOfTheTurnedHull() {
        vireo.setYRot(90);
        ServerPlayer driver = player(), second = player();
        click(driver);
        click(second);
        level.tick();
        // With the hull at yaw 90, the seats sit 0.3 to either side of the center at Z 0.5 and at
        // height 0.10, and the second rider's body faces 90.
        assertEquals("(0.50, 0.10, 0.80)", driver.position().toString());
        assertEquals("(0.50, 0.10, 0.20)", second.position().toString());
        assertEquals(90f, second.yBodyRot);
    }

    @Test
    void tappingSneakTwiceWithinEightTicksSetsARiderDownOnTheGroundOrACreativeOneInTheAir() {
        level.tick();
        ServerPlayer rider = player();
        click(rider);
        sneak(rider, true, 1);
        // Presses eight ticks apart (seven released ticks between them) keep the rider aboard;
        // seven apart (six released) set it down.
        sneak(rider, false, 20);
        sneak(rider, true, 1);
        sneak(rider, false, 7);
        sneak(rider, true, 1);
        assertTrue(rider.isPassenger());
        sneak(rider, false, 6);
        sneak(rider, true, 1);
        assertFalse(rider.isPassenger());

        rider.startRiding(vireo);
        // Off the ground, a double tap leaves a survival rider seated but lets a creative one off.
        vireo.setOnGround(false);
        sneak(rider, false, 1);
        sneak(rider, true, 1);
        sneak(rider, false, 1);
        sneak(rider, true, 1);
        assertTrue(rider.isPassenger());
        rider.creative = true;
        sneak(rider, false, 1);
        sneak(rider, true, 1);
        sneak(rider, false, 1);
        sneak(rider, true, 1);
        assertFalse(rider.isPassenger());
    }

    @Test
    void aRiderStepsOffOnItsOwnSideElseTheOtherElseFrontOrBack() {
        ServerPlayer driver = player(), second = player();
        click(driver);
        click(second);
        second.stopRiding();
        // The second rider steps off on its own side, 2.1 blocks left of center.
        assertEquals("(-1.60, 0.00, 0.50)", second.position().toString());
        String[] spots = {"(2.60, 0.00, 0.50)", "(-1.60, 0.00, 0.50)", "(0.50, 0.00, 3.80)", "(0.50, 0.00, -2.80)",
                "(0.50, 1.30, 0.50)"};
        BlockPos[] blocks = {new BlockPos(2, 0, 0), new BlockPos(-2, 0, 0), new BlockPos(0, 0, 3), new BlockPos(0, 0, -3)};
        for (int i = 0; i < spots.length; i++) {
            driver.stopRiding();
            assertEquals(spots[i], driver.position().toString());
            // Blocks the spot just used, then boards again, so the next dismount must choose the
            // next spot.
            if (i < blocks.length) level.setBlock(blocks[i], BlockState.STONE);
            click(driver);
        }
    }

    @Test
    void itKeepsItsPowerThroughASaveAndBreaksIntoItsItem() {
        for (boolean powered : new boolean[] {true, false}) {
            vireo.setPowered(powered);
            ValueOutput saved = new ValueOutput();
            vireo.saveWithoutId(saved);
            VireoEntity loaded = TestHost.vireo(level, 0, 0, 0);
            // The loaded Vireo starts with the opposite power, so the assertion shows that load
            // set it.
            loaded.setPowered(!powered);
            loaded.load(new ValueInput(saved.values));
            assertEquals(powered, loaded.isPowered());
        }
        assertSame(BriveNiaVehicles.VIREO_ITEM, vireo.getPickResult().getItem());
        // Breaking drops exactly one Vireo item, the same one the pick result gives, and removes
        // the entity.
        ItemStack drop = vireo.destroy();
        assertSame(BriveNiaVehicles.VIREO_ITEM, drop.getItem());
        assertEquals(1, drop.getCount());
        assertTrue(vireo.isRemoved());
    }
}
