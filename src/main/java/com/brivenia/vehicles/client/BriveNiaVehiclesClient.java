/*
 * Runs each client tick to find whether the local player is the controlling passenger of a Vireo,
 * and if so copies the pressed movement keys into the vehicle and writes one action-bar line. The
 * line is chosen by priority: a flight hint for 60 ticks the first time flight starts, then a
 * 70-tick control hint after mounting, then a speed and height readout every second tick. Nothing
 * is shown while the craft is unpowered. The fields carry these timers across ticks.
 */
package com.brivenia.vehicles.client;

import com.brivenia.vehicles.BriveNiaVehicles;
import com.brivenia.vehicles.entity.VireoEntity;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Input;

/**
 * Client side of the Vireo: registers the renderer, passes the driver's keys to the
 * vehicle and shows the control hints and status readout.
 */
public final class BriveNiaVehiclesClient implements ClientModInitializer {

    /** Accent colour. */
    private static final int CYAN = 0x8CF6FF;

    /**
     * Ticks left for the control hint; set to 70 on each new mount.
     */
    private int hintTicks;
    private int flyHintTicks;
    private boolean wasDriving;
    /**
     * Set once and never cleared, so the flight hint appears only the first time this client
     * instance sees the craft flying.
     */
    private boolean flyHinted;

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(BriveNiaVehicles.VIREO, VireoRenderer::new);
        ClientTickEvents.END_CLIENT_TICK.register(this::onClientTick);
    }

    private void onClientTick(Minecraft mc) {
        LocalPlayer player = mc.player;
        boolean driving = player != null
                && player.getVehicle() instanceof VireoEntity craft
                && craft.getControllingPassenger() == player;
        if (!driving) {
            // Clearing this lets the next mount restart the control hint.
            wasDriving = false;
            return;
        }
        // The pattern variable above is out of scope here, so the vehicle is cast again; the check
        // has already proven it is a Vireo.
        VireoEntity craft = (VireoEntity) player.getVehicle();

        Input keys = player.input.keyPresses;
        craft.setInput(keys.forward(), keys.backward(), keys.left(), keys.right(),
                keys.jump(), keys.sprint(), keys.shift());

        if (!wasDriving) {
            wasDriving = true;
            hintTicks = 70;
        }

        if (craft.isFlying() && !flyHinted) {
            flyHinted = true;
            flyHintTicks = 60;
            // Flight cancels what is left of the mount hint, so it does not reappear after the
            // flight hint ends.
            hintTicks = 0;
        }

        // Returning here also freezes both countdowns until power returns.
        if (!craft.isPowered()) {
            return;
        }
        if (flyHintTicks > 0) {
            flyHintTicks--;
            player.sendOverlayMessage(
                    Component.literal("Flight  ").withColor(CYAN)
                            .append(key("key.sprint")).append(gray(" climb   tap "))
                            .append(key("key.sneak")).append(gray(" to land")));
            return;
        }
        if (hintTicks > 0) {
            hintTicks--;
            player.sendOverlayMessage(
                    key("key.forward").append(gray("/")).append(key("key.back")).append(gray(" drive  "))
                            .append(key("key.left")).append(gray("/")).append(key("key.right")).append(gray(" steer  "))
                            .append(key("key.jump")).append(gray(" jump  "))
                            .append(key("key.sprint")).append(gray(" fly  "))
                            .append(key("key.sneak")).append(gray(" x2 exit")));
            return;
        }
        // Status readout.
        if (player.tickCount % 2 == 0) {
            // Direction is dropped, so a speed of -0.5 reads as 0.5 * 72 = 36 km/h.
            int kmh = (int) Math.round(Math.abs(craft.getSpeed()) * 72.0);
            int alt = (int) Math.floor(craft.getY());
            player.sendOverlayMessage(
                    Component.literal("VIREO   ").withStyle(s -> s.withBold(true).withColor(CYAN))
                            .append(Component.literal(kmh + " km/h").withColor(0xFFFFFF))
                            .append(gray("     Y ")).append(Component.literal(String.valueOf(alt)).withColor(0xFFFFFF))
                            .append(craft.isFlying() ? Component.literal("   FLIGHT").withColor(CYAN) : Component.empty()));
        }
    }

    private static MutableComponent key(String name) {
        return Component.keybind(name).withColor(0xFFFFFF);
    }

    private static MutableComponent gray(String text) {
        return Component.literal(text).withColor(0xAAAAAA);
    }
}
