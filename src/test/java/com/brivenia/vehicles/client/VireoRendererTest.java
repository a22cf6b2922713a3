/*
 * Renders a Vireo in a client world with the renderer the client entrypoint registered, and checks
 * the models submitted and their poses. It also checks the blending of angles between ticks, the
 * size of the culling box, and how another player's Vireo tilts as it follows interpolated
 * positions.
 */
package com.brivenia.vehicles.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivenia.vehicles.BriveNiaVehicles;
import com.brivenia.vehicles.TestHost;
import com.brivenia.vehicles.entity.VireoEntity;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class VireoRendererTest {
    private final Level level = new Level(true);
    private final VireoEntity vireo = TestHost.vireo(level, 0.5, 0, 0.5);
    private final VireoRenderer renderer = (VireoRenderer) EntityRendererRegistry.get(BriveNiaVehicles.VIREO)
            .create(new EntityRendererProvider.Context(new ItemModelResolver()));

    private List<SubmitNodeCollector.Submitted> frame() {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        // Uses the Vireo's own hitbox as the visible area, so the draw must succeed.
        assertTrue(renderer.draw(vireo, 0.5f, vireo.getBoundingBox(), collector));
        return collector.models;
    }

    @Test
    void aFrameDrawsTheBodyAndARotorAtEachPodSpinningOppositeWaysOnEachSide() {
        // Unpowered, the plain body model comes first.
        assertEquals("brivenia_vehicles:item/vireo", frame().get(0).model().toString());
        vireo.setPowered(true);
        // Once powered and ticked, the lit body is followed by four rotors.
        level.tick();
        List<SubmitNodeCollector.Submitted> models = frame();
        String rotor = "brivenia_vehicles:item/vireo_rotor";
        assertEquals(List.of("brivenia_vehicles:item/vireo_lit", rotor, rotor, rotor, rotor),
                models.stream().map(m -> m.model().toString()).toList());
        // Rotors sit in pairs at Z 2.10 and -1.05, with X values of 1.14 and -0.14 that are
        // symmetric about the hull center at X 0.5.
        assertEquals(List.of("(1.14, 0.62, 2.10)", "(-0.14, 0.62, 2.10)", "(1.14, 0.62, -1.05)", "(-0.14, 0.62, -1.05)"),
                models.subList(1, 5).stream().map(m -> m.pose().getTranslation(new Vector3f()))
                        .map(at -> String.format("(%.2f, %.2f, %.2f)", at.x, at.y, at.z)).toList());
        // m20 has opposite signs on the two sides of each pair, which is how the opposite spin
        // shows in the matrices.
        float right = models.get(1).pose().m20(), left = models.get(2).pose().m20();
        assertTrue(Math.abs(right) > 0.1);
        assertEquals(right, -left, 1e-5);
    }

    @Test
    void anglesBlendAtThePartialTickAndTheCullingBoxReachesPastTheHitbox() {
        vireo.setYRot(20);
        vireo.roll = 10;
        vireo.pitch = 4;
        vireo.spin = 90;
        vireo.bob = 0.02f;
        VireoRenderState state = renderer.createRenderState();
        renderer.extractRenderState(vireo, state, 0.5f);
        // At partial tick 0.5, each value lands halfway between zero and the value set: 20 gives
        // 10, 10 gives 5, 4 gives 2, 90 gives 45, and 0.02 gives 0.01.
        assertEquals(List.of(10f, 5f, 2f, 45f, 0.01f), List.of(state.yaw, state.roll, state.pitch, state.spin, state.bob));

        AABB culling = renderer.getBoundingBoxForCulling(vireo, 0.5f);
        // The 6.0 by 2.9 culling box is larger than the 2.4 by 1.3 hitbox.
        assertEquals(6.0, culling.maxX() - culling.minX(), 1e-6);
        assertEquals(2.9, culling.maxY() - culling.minY(), 1e-6);
    }

    @Test
    void aWatcherSeesAnotherPlayersVireoClimbAndBankInsteadOfBobbing() {
        // The rider is a plain Player, not the local one, so the Vireo follows interpolation
        // instead of being driven.
        new Player(level).startRiding(vireo);
        vireo.setPowered(true);
        for (int i = 1; i <= 10; i++) {
            // Each tick targets a point 0.2 higher and 0.5 further along Z, with the yaw turning
            // by 4 more degrees.
            vireo.getInterpolation().interpolateTo(new Vec3(0.5, 0.2 * i, 0.5 + 0.5 * i), -4f * i);
            level.tick();
        }
        assertEquals(0f, vireo.bob);
        assertTrue(vireo.pitch > 5 && vireo.roll > 5);
    }
}
