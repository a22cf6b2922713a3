/*
 * Tests the Vireo item's use on a block: where a Vireo is spawned and the yaw it gets, the sound
 * and particle on success, the refusals with their on-screen messages, the client-side result that
 * spawns nothing, and the tooltip lines. Every use goes through the helper use, which hands one
 * shared player and stack to useOn on a chosen level, block and face.
 */
package com.brivenia.vehicles.item;

import static com.brivenia.vehicles.BriveNiaVehicles.VIREO_ITEM;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivenia.vehicles.TestHost;
import com.brivenia.vehicles.entity.VireoEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class VireoItemTest {
    /**
     * JUnit makes a new instance for each test, so each starts with an empty level, a fresh player
     * and a stack of one item.
     */
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level);
    private final ItemStack stack = new ItemStack(VIREO_ITEM);

    private InteractionResult use(Level on, int x, int y, int z, Direction face) {
        return VIREO_ITEM.useOn(new UseOnContext(on, player, stack, new BlockPos(x, y, z), face));
    }

    @Test
    void placingOnTopOfStoneSpawnsAVireoAboveFacingTheYawSnappedTo45() {
        player.setYRot(100);
        assertEquals(InteractionResult.SUCCESS, use(level, 0, -1, 0, Direction.UP));
        VireoEntity vireo = (VireoEntity) level.getEntities().get(0);
        // Clicking the top of block (0, -1, 0) puts the Vireo at the centre of the block above: x
        // and z plus 0.5, y 0.
        assertEquals("(0.50, 0.00, 0.50)", vireo.position().toString());
        // Yaw snaps to the nearest multiple of 45: 100 / 45 = 2.22 rounds to 2, giving 90.
        assertEquals(90f, vireo.getYRot());
        assertEquals(0, stack.getCount());
        assertEquals(List.of(SoundEvents.BEACON_ACTIVATE, SoundEvents.ITEM_FRAME_PLACE), level.sounds);
        assertEquals(List.of(ParticleTypes.END_ROD), level.particles);

        player.setYRot(-170);
        // The first use left the stack at 0; consuming -1 raises it back to 1 for the second
        // placement.
        stack.consume(-1, null);
        use(level, 10, -1, 0, Direction.UP);
        // -170 / 45 = -3.78 rounds to -4, giving -180, and -180 is expected here, not 180.
        assertEquals(-180f, level.getEntities().get(1).getYRot());
    }

    @Test
    void grassIsTakenOverFromAnyFace() {
        level.setBlock(new BlockPos(3, 0, 3), BlockState.GRASS);
        // Grass is taken over rather than built on: its north face is accepted, and the Vireo
        // stands at the grass block's own centre, y 0.
        assertEquals(InteractionResult.SUCCESS, use(level, 3, 0, 3, Direction.NORTH));
        assertEquals("(3.50, 0.00, 3.50)", level.getEntities().get(0).position().toString());
    }

    @Test
    void refusalsSpawnNothingAndKeepTheStack() {
        // A side face of plain ground is refused with the top-of-ground message.
        assertEquals(InteractionResult.FAIL, use(level, 0, -1, 0, Direction.NORTH));
        assertEquals("Place the Vireo on top of the ground", player.overlayMessage.getString());

        // Stone at (1, 1, 0) sits next to the spot above (0, -1, 0), and the other Vireo stands
        // near the spot above (10, -1, 0); both spots are refused for lack of room.
        level.setBlock(new BlockPos(1, 1, 0), BlockState.STONE);
        VireoEntity other = TestHost.vireo(level, 10.5, 0, 2.5);
        for (int x : new int[] {0, 10}) {
            // Cleared on each pass so the second check cannot succeed on the first pass's message.
            player.overlayMessage = null;
            assertEquals(InteractionResult.FAIL, use(level, x, -1, 0, Direction.UP));
            assertEquals("There is no room for the Vireo here", player.overlayMessage.getString());
        }

        player.startRiding(other);
        // While the player rides a Vireo, use gives PASS at x 20, away from the stone and the
        // other Vireo.
        assertEquals(InteractionResult.PASS, use(level, 20, -1, 0, Direction.UP));
        player.stopRiding();

        Level client = new Level(true);
        // On a client level use reports SUCCESS but spawns nothing; the server level still holds
        // only the other Vireo and the stack keeps its item.
        assertEquals(InteractionResult.SUCCESS, use(client, 0, -1, 0, Direction.UP));
        assertTrue(client.getEntities().isEmpty());
        assertEquals(List.of(other), level.getEntities());
        assertEquals(1, stack.getCount());
    }

    @Test
    void theTooltipAddsAGreyDescriptionAndADarkGreyHint() {
        List<Component> lines = new ArrayList<>();
        VIREO_ITEM.appendHoverText(stack, null, null, lines::add, null);
        assertEquals("Vireo", VIREO_ITEM.getName().getString());
        assertEquals("A two-seat hover vehicle", lines.get(0).getString());
        assertEquals("Use on the ground to place it", lines.get(1).getString());
        assertEquals(ChatFormatting.GRAY.getColor(), ((MutableComponent) lines.get(0)).getStyle().color());
        // The description uses the GRAY colour and the hint the DARK_GRAY one, read from each
        // line's style.
        assertEquals(ChatFormatting.DARK_GRAY.getColor(), ((MutableComponent) lines.get(1)).getStyle().color());
    }
}
