/*
 * Drives a Vireo in a client world by setting the local player's key presses and ticking the
 * client, starting from a powered Vireo standing on the ground at (0.5, 0, 0.5) with the player
 * aboard. The tests pin down speeds, yaw, height and overlay text at exact tick counts, so
 * changing a rate or threshold will shift these numbers. The helpers hold keys for a number of
 * ticks and build stone walls across the hull's width.
 */
package com.brivenia.vehicles.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivenia.vehicles.TestHost;
import com.brivenia.vehicles.entity.VireoEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** The local player drives a Vireo through the client entrypoint's tick listener; keys reach it a tick later. */
class DrivingTest {
    private final Minecraft mc = new Minecraft();
    private final Level level = new Level(true);
    private final LocalPlayer player = new LocalPlayer(level);
    private final VireoEntity vireo = TestHost.vireo(level, 0.5, 0, 0.5);

    DrivingTest() {
        mc.level = level;
        mc.player = player;
        level.addFreshEntity(player);
        // Ticks once before boarding, so the Vireo's first driven tick comes after the player is
        // already in the world.
        mc.tick();
        player.startRiding(vireo);
        // The server sends that it stands on the ground, and that the boarding driver powered it on.
        vireo.setOnGround(true);
        vireo.setPowered(true);
    }

    private void drive(int ticks, String... keys) {
        // The same keys are held for every tick; calling with no names releases everything.
        List<String> held = List.of(keys);
        player.input.keyPresses = new Input(held.contains("forward"), held.contains("backward"), held.contains("left"),
                held.contains("right"), held.contains("jump"), held.contains("shift"), held.contains("sprint"));
        for (int i = 0; i < ticks; i++) mc.tick();
    }

    private void wall(int height, int fromZ, int toZ) {
        // Covers X from -1 to 1 and Z from fromZ to toZ inclusive, from Y 0 up to height - 1, so
        // the wall spans the hull's width.
        for (int x = -1; x <= 1; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = fromZ; z <= toZ; z++) level.setBlock(new BlockPos(x, y, z), BlockState.STONE);
            }
        }
    }

    @Test
    void forwardAcceleratesToItsTopSpeedAndBackwardBrakesThenReverses() {
        drive(11, "forward");
        // Eleven ticks of forward give 0.20, and sixty-one give the 0.80 top speed.
        assertEquals(0.20, vireo.getSpeed(), 1e-9);
        drive(50, "forward");
        assertEquals(0.80, vireo.getSpeed(), 1e-9);
        drive(2);
        // Releasing for two ticks leaves 0.788; two ticks of backward brake to 0.726, and eighty
        // more reverse to -0.25.
        assertEquals(0.788, vireo.getSpeed(), 1e-9);
        drive(2, "backward");
        assertEquals(0.726, vireo.getSpeed(), 1e-9);
        drive(80, "backward");
        assertEquals(-0.25, vireo.getSpeed(), 1e-9);
    }

    @Test
    void twoForwardTapsBoostPastTheTopSpeedForAWhile() {
        // Forward, release, forward again counts as two taps and boosts to 0.95 with a rocket
        // sound; forty more ticks settle back to 0.80.
        drive(2, "forward");
        drive(2);
        drive(30, "forward");
        assertEquals(0.95, vireo.getSpeed(), 1e-9);
        assertTrue(level.sounds.contains(SoundEvents.FIREWORK_ROCKET_LAUNCH));
        drive(40, "forward");
        assertEquals(0.80, vireo.getSpeed(), 1e-9);
    }

    @Test
    void steeringRampsUpToFourAndAHalfDegreesATickAndTurnsTheRiders() {
        drive(7, "right");
        // Seven ticks of right reach 18 degrees and the eighth adds the full 4.5, giving 22.5; the
        // rider's yaw follows the hull.
        assertEquals(18f, vireo.getYRot(), 1e-4);
        drive(1, "right");
        assertEquals(22.5f, vireo.getYRot(), 1e-4);
        assertEquals(vireo.getYRot(), player.getYRot(), 1e-4);
    }

    @Test
    void aHopFallsBrakedByRetroPuffsAndEndsOnTouchdown() {
        // Two ticks of jump start a hop; over the next sixty ticks no single tick drops 0.35 or
        // more, and it lands at Y 0 with a small-fall sound.
        drive(2, "jump");
        double fastestDrop = 0;
        for (int i = 0; i < 60; i++) {
            double before = vireo.getY();
            drive(1);
            fastestDrop = Math.max(fastestDrop, before - vireo.getY());
        }
        assertTrue(fastestDrop < 0.35, "fell " + fastestDrop + " in a tick");
        assertEquals(0, vireo.getY());
        assertTrue(vireo.onGround());
        assertTrue(level.sounds.contains(SoundEvents.GENERIC_SMALL_FALL));
    }

    @Test
    void aTurnPressInAHopHoldsTheHeadingAndRollsOnlyOverClearAir() {
        drive(2, "jump");
        // A right press during the hop starts a roll while leaving the yaw at 0.
        drive(1, "right");
        drive(5);
        assertTrue(vireo.isRolling());
        assertEquals(0f, vireo.getYRot());

        // Sixty ticks let the first hop land before the ceiling goes in.
        drive(60);
        // A ceiling two blocks up keeps the air below the hop from ever being clear.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) level.setBlock(new BlockPos(x, 2, z), BlockState.STONE);
        }
        drive(2, "jump");
        drive(1, "right");
        // Still airborne when the turn is pressed, so the missing roll is due to the ceiling and
        // not to having landed.
        assertTrue(vireo.getY() > 0.5);
        drive(12);
        assertFalse(vireo.isRolling());
    }

    @Test
    void sprintTakesOffAndClimbsShiftDescendsAndItLandsOnTheGround() {
        // Two ticks of sprint take off and show the flight hint; forty idle ticks climb above Y 2.
        drive(2, "sprint");
        assertTrue(vireo.isFlying());
        assertEquals("Flight  Left Control climb   tap Left Shift to land", player.overlayMessage.getString());
        drive(40);
        double cruising = vireo.getY();
        assertTrue(cruising > 2, "climbed to " + cruising);
        drive(22);
        // Twenty-two more ticks replace the hint with a readout ending in FLIGHT.
        assertTrue(player.overlayMessage.getString().endsWith("FLIGHT"));
        drive(2, "sprint");
        drive(20);
        // Sprint again gains more than a block; a shift tap then descends, and after eighty ticks
        // it has landed at Y 0 and is no longer flying.
        assertTrue(vireo.getY() > cruising + 1);
        drive(2, "shift");
        drive(80);
        assertFalse(vireo.isFlying());
        assertEquals(0, vireo.getY());
    }

    @Test
    void aWallStopsItAndAOneBlockStepIsClimbed() {
        // A two-high wall at Z 10 stops the hull at Z 8.8 with an anvil sound and under 0.05
        // speed.
        wall(2, 10, 10);
        drive(40, "forward");
        assertTrue(level.sounds.contains(SoundEvents.ANVIL_LAND));
        assertTrue(vireo.getSpeed() < 0.05);
        assertEquals(8.8, vireo.getZ(), 1e-6);

        // Clearing the upper layer leaves a one-high step from Z 10 to 20, which the Vireo climbs
        // to Y 1.
        for (int x = -1; x <= 1; x++) level.setBlock(new BlockPos(x, 1, 10), BlockState.AIR);
        wall(1, 11, 20);
        drive(20, "forward");
        assertEquals(1, vireo.getY(), 1e-9);
        assertTrue(vireo.getZ() > 11);
    }

    @Test
    void unpoweredItCoastsToAStopAndFalls() {
        // After twenty-one ticks of forward, cutting the power leaves 0.35 on the next tick;
        // forward no longer drives it, and it stops within ten ticks.
        drive(21, "forward");
        vireo.setPowered(false);
        drive(1, "forward");
        assertEquals(0.35, vireo.getSpeed(), 1e-9);
        drive(10, "forward");
        assertEquals(0, vireo.getSpeed());
        // Lifted to Y 5 while unpowered, it falls below 4.5 within five ticks.
        vireo.snapTo(vireo.getX(), 5, vireo.getZ(), 0f, 0f);
        drive(5, "forward");
        assertTrue(vireo.getY() < 4.5);
    }

    @Test
    void theOverlayShowsTheControlHintThenTheReadoutAndNothingUnpowered() {
        // After seventy ticks of forward, the overlay still shows the control hint.
        drive(70, "forward");
        assertEquals("W/S drive  A/D steer  Space jump  Left Control fly  Left Shift x2 exit",
                player.overlayMessage.getString());
        player.overlayMessage = null;
        drive(1, "forward");
        // The readout may arrive a tick later, so up to two ticks are allowed; speed times 72
        // rounds to km/h, and 0.80 gives 58.
        if (player.overlayMessage == null) drive(1, "forward");
        assertEquals("VIREO   " + Math.round(vireo.getSpeed() * 72) + " km/h     Y 0", player.overlayMessage.getString());
        vireo.setPowered(false);
        player.overlayMessage = null;
        drive(3);
        // Unpowered, three ticks set no overlay at all.
        assertNull(player.overlayMessage);
    }
}
