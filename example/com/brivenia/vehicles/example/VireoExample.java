/*
 * Reads whitespace-separated actions from standard input and plays them against one server world
 * and one client world, which it keeps in step by hand. main loads the mod's entrypoints first.
 * The constructor then builds the client world, the local player and the Vireo renderer, and joins
 * the first player. Each action runs in act and is followed by show, which prints what happened
 * and then clears it; a malformed action prints the usage line instead. A tick runs the server,
 * then toClient, then the client, then toServer. The players, held and copies collections are all
 * filled by join and must stay aligned by index and by entity.
 */
package com.brivenia.vehicles.example;

import com.brivenia.vehicles.BriveNiaVehicles;
import com.brivenia.vehicles.entity.VireoEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.joml.Vector3f;

/**
 * Plays the host's part on the stand-in: loads the mod as Fabric Loader does, keeps a server and a client
 * world in step as the network would, and reads a player's actions from standard input, one a line.
 */
public final class VireoExample {
    /**
     * Printed once at the start, and again after any action that throws IllegalArgumentException
     * or IndexOutOfBoundsException.
     */
    static final String USAGE = "actions: block X Y Z stone|grass|air | look YAW | player 1-3 | use X Y Z FACE | ride"
            + " | keys [forward backward left right jump sprint shift] | tick N | tab | tooltip | render | save | break | pick";
    /**
     * The only key names the keys action accepts, listed in the same order as the Input
     * constructor's arguments.
     */
    private static final List<String> KEYS = List.of("forward", "backward", "left", "right", "jump", "shift", "sprint");
    /**
     * Maps the word after the coordinates of a block action to a state; any other word is rejected
     * before a position is parsed.
     */
    private static final Map<String, BlockState> BLOCKS =
            Map.of("stone", BlockState.STONE, "grass", BlockState.GRASS, "air", BlockState.AIR);

    private final PrintStream out;
    private final ServerLevel server = new ServerLevel();
    private final Minecraft minecraft = new Minecraft();
    /**
     * Server players in the order they joined; index 0 is the one whose client copy is
     * minecraft.player, and acting indexes into this list.
     */
    private final List<ServerPlayer> players = new ArrayList<>();
    /**
     * Each player's stack at the same index as in players; join adds one Vireo item per player,
     * and use and tooltip read the acting player's.
     */
    private final List<ItemStack> held = new ArrayList<>();
    /** The client's copy of each server entity. */
    private final Map<Entity, Entity> copies = new HashMap<>();
    private final EntityRenderer<VireoEntity, ?> renderer;
    /**
     * Zero-based index of the player that actions apply to; starts at 0, and the player action
     * sets it.
     */
    private int acting;

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        // Must run before the constructor, which looks up the renderer registered for the Vireo
        // entity type.
        loadMod();
        new VireoExample(System.out).play(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Creates every main entrypoint named in fabric.mod.json and initializes it, then every client one. */
    public static void loadMod() throws ReflectiveOperationException {
        // Every class listed under main or client is built through its public no-argument
        // constructor, and all main ones are initialized before any client one.
        JsonObject entrypoints = GsonHelper.readResource("fabric.mod.json").getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
    }

    public VireoExample(PrintStream out) {
        this.out = out;
        // The client level has to exist before the local player, which is created inside it.
        minecraft.level = new Level(true);
        minecraft.player = new LocalPlayer(minecraft.level);
        renderer = EntityRendererRegistry.get(BriveNiaVehicles.VIREO)
                .create(new EntityRendererProvider.Context(new ItemModelResolver()));
        // Joins player 1, whose client copy is the local player, so the acting player exists
        // before any action runs.
        join();
    }

    public void play(BufferedReader in) throws IOException {
        out.println(USAGE);
        // Ends when readLine returns null at the end of input; blank lines are skipped without
        // echo or output.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            out.println("> " + line.trim());
            try {
                // Splits on runs of whitespace, so "tick   3" becomes ["tick", "3"]; a[0] picks
                // the action.
                act(line.trim().split("\\s+"));
                show();
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                out.println(USAGE);
            }
        }
    }

    private void act(String[] a) {
        switch (a[0]) {
            case "block" -> {
                BlockState state = BLOCKS.get(a[4]);
                if (state == null) throw new IllegalArgumentException(a[4]);
                // Set in both worlds, because toClient copies entities but not blocks.
                server.setBlock(pos(a), state);
                minecraft.level.setBlock(pos(a), state);
            }
            // Turns only the server player; the client copy does not pick this yaw up.
            case "look" -> actor().setYRot(Float.parseFloat(a[1]));
            case "player" -> {
                int n = Integer.parseInt(a[1]);
                // Players join until there are n of them, so "player 3" with one player joins two
                // more; an existing player is just selected.
                if (n < 1 || n > 3) throw new IllegalArgumentException(a[1]);
                while (players.size() < n) join();
                acting = n - 1;
            }
            case "use" -> {
                ItemStack stack = held.get(acting);
                // The face word is upper-cased before lookup, so "up" gives Direction.UP.
                Direction face = Direction.valueOf(a[4].toUpperCase());
                out.println(stack.getCount() == 0 ? "nothing in hand"
                        : stack.getItem().useOn(new UseOnContext(server, actor(), stack, pos(a), face)));
            }
            // Boards or toggles the Vireo nearest the acting player, printing the interaction
            // result.
            case "ride" -> withVireo(v -> v.interact(actor(), InteractionHand.MAIN_HAND, v.position()));
            case "keys" -> {
                // Words after "keys"; with none, every key is released. Repeated names pass the
                // check below.
                List<String> names = List.of(a).subList(1, a.length);
                if (!KEYS.containsAll(names)) throw new IllegalArgumentException(names.toString());
                Input keys = new Input(names.contains("forward"), names.contains("backward"), names.contains("left"),
                        names.contains("right"), names.contains("jump"), names.contains("shift"), names.contains("sprint"));
                // Gives the server player its input and sneak state directly; for player 1,
                // toServer overwrites this input from the client's key presses on each tick.
                actor().setLastClientInput(keys);
                actor().setShiftKeyDown(keys.shift());
                // Only player 1 has a client whose key presses drive its Vireo locally.
                if (acting == 0) minecraft.player.input.keyPresses = keys;
            }
            case "tick" -> {
                // A count of zero or less runs no ticks.
                for (int i = Integer.parseInt(a[1]); i > 0; i--) {
                    server.tick();
                    // Server state reaches the client before the client ticks, and the client's
                    // driven positions return before the next server tick.
                    toClient();
                    minecraft.tick();
                    toServer();
                }
            }
            // Builds the tools tab with paper as its existing content, to show where the mod's
            // entries land.
            case "tab" -> out.println("Tools & Utilities: " + CreativeModeTabEvents.buildTab(ResourceKey.create(
                    Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("tools_and_utilities")), List.of(Items.PAPER)));
            case "tooltip" -> {
                ItemStack stack = held.get(acting);
                out.println(stack.getItem().getName().getString());
                // The item's tooltip lines are printed indented under its name; the other
                // hover-text arguments are passed as null.
                stack.getItem().appendHoverText(stack, null, null, line -> out.println("  " + line.getString()), null);
            }
            case "render" -> {
                // Renders the client copies, not the server Vireos, at partial tick 0.5, culled
                // against the local player's box grown by 64 blocks on each axis.
                for (Entity entity : minecraft.level.getEntities()) {
                    if (!(entity instanceof VireoEntity vireo)) continue;
                    SubmitNodeCollector frame = new SubmitNodeCollector();
                    boolean drawn = renderer.draw(vireo, 0.5f, minecraft.player.getBoundingBox().inflate(64, 64, 64), frame);
                    out.println(drawn ? "frame:" : "culled");
                    for (SubmitNodeCollector.Submitted model : frame.models) {
                        // Reads each submitted model's translation out of its pose matrix.
                        Vector3f at = model.pose().getTranslation(new Vector3f());
                        out.printf("  %s at (%.2f, %.2f, %.2f)%n", model.model(), at.x, at.y, at.z);
                    }
                }
            }
            // Saves the nearest Vireo, then loads the data into a fresh entity that is never added
            // to a world, and reports whether the power flag survived the round trip.
            case "save" -> withVireo(v -> {
                ValueOutput saved = new ValueOutput();
                v.saveWithoutId(saved);
                VireoEntity loaded = BriveNiaVehicles.VIREO.create(server, EntitySpawnReason.SPAWN_ITEM_USE);
                loaded.load(new ValueInput(saved.values));
                return "saved " + saved.values + ", loaded powered " + loaded.isPowered();
            });
            // destroy returns the drop and removes the entity; toClient discards its client copy
            // on the next tick.
            case "break" -> withVireo(v -> "drops " + v.destroy());
            case "pick" -> withVireo(v -> "pick " + v.getPickResult());
            default -> throw new IllegalArgumentException(a[0]);
        }
    }

    private static BlockPos pos(String[] a) {
        // Reads coordinates from a[1] to a[3]; a[4] belongs to the caller, as the block name or
        // the face.
        return new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }

    private ServerPlayer actor() {
        return players.get(acting);
    }

    /** A new player on the server, seen in the client world: the first is the local player. */
    private void join() {
        // Places each new player two blocks along X from the previous one, so player 1 is at (0,
        // 0, -3) and player 2 at (2, 0, -3).
        ServerPlayer player = new ServerPlayer(server);
        // The first player's client copy is the existing local player; later ones get a plain
        // client Player.
        Player copy = players.isEmpty() ? minecraft.player : new Player(minecraft.level);
        player.setPos(players.size() * 2, 0, -3);
        server.addFreshEntity(player);
        minecraft.level.addFreshEntity(copy);
        copies.put(player, copy);
        players.add(player);
        held.add(new ItemStack(BriveNiaVehicles.VIREO_ITEM));
    }

    /** Acts on the server's Vireo nearest the acting player, and prints what that gives. */
    private void withVireo(Function<VireoEntity, Object> action) {
        // Only pickable Vireos count; the nearest is found by X and Z distance alone, ignoring
        // height, and on a tie the first one in list order wins.
        server.getEntities().stream().filter(e -> e instanceof VireoEntity && e.isPickable())
                .min(Comparator.comparingDouble(e -> Math.hypot(e.getX() - actor().getX(), e.getZ() - actor().getZ())))
                .ifPresentOrElse(e -> out.println(action.apply((VireoEntity) e)), () -> out.println("no Vireo"));
    }

    /** What the server sends: new and removed Vireos, riders, the powered flag, and positions it decides. */
    private void toClient() {
        // Removed server entities lose their client copy first, so a broken Vireo disappears on
        // the client before anything else is synced.
        copies.entrySet().removeIf(e -> {
            if (e.getKey().isRemoved()) e.getValue().discard();
            return e.getKey().isRemoved();
        });
        for (Entity entity : server.getEntities()) {
            // Players are mapped by join, so a missing entry is a newly spawned server entity; its
            // copy is a Vireo placed at the server's position and yaw with zero pitch.
            Entity copy = copies.computeIfAbsent(entity, e -> {
                Entity made = BriveNiaVehicles.VIREO.create(minecraft.level, EntitySpawnReason.SPAWN_ITEM_USE);
                made.snapTo(e.getX(), e.getY(), e.getZ(), e.getYRot(), 0f);
                minecraft.level.addFreshEntity(made);
                return made;
            });
            if (entity instanceof VireoEntity vireo) ((VireoEntity) copy).setPowered(vireo.isPowered());
            // Server passengers translated into their client copies, so seats match on both sides.
            List<Entity> riders = entity.getPassengers().stream().map(copies::get).toList();
            // Iterates over a snapshot, because stopRiding changes the passenger list.
            for (Entity rider : List.copyOf(copy.getPassengers())) {
                if (!riders.contains(rider)) rider.stopRiding();
            }
            riders.forEach(rider -> rider.startRiding(copy));
            // A copy the client drives keeps its own position; toServer sends that position back
            // instead.
            if (copy.isLocalInstanceAuthoritative()) continue;
            copy.setOnGround(entity.onGround());
            // With interpolation, the copy moves smoothly towards the server's position and yaw;
            // without it, the copy jumps there.
            if (copy.getInterpolation() != null) copy.getInterpolation().interpolateTo(entity.position(), entity.getYRot());
            else copy.setPos(entity.getX(), entity.getY(), entity.getZ());
        }
    }

    /** What the client sends: the keys held, and where the entity it drives went. */
    private void toServer() {
        // The client's key presses become player 1's server input on each tick, whatever the keys
        // action gave it.
        players.get(0).setLastClientInput(minecraft.player.input.keyPresses);
        copies.forEach((entity, copy) -> {
            // Only copies the client drives push position, yaw and ground state to their server
            // entity.
            if (!copy.isLocalInstanceAuthoritative()) return;
            entity.setPos(copy.getX(), copy.getY(), copy.getZ());
            entity.setYRot(copy.getYRot());
            entity.setOnGround(copy.onGround());
        });
    }

    /** What the acting player sees: the overlay, sounds and particles since the last action, and each Vireo. */
    private void show() {
        // When player 1 acts, both its server player and the local player can carry overlay text;
        // each message is printed once and then cleared.
        for (Player player : acting == 0 ? List.of(actor(), minecraft.player) : List.<Player>of(actor())) {
            if (player.overlayMessage != null) out.println("overlay: " + player.overlayMessage.getString());
            player.overlayMessage = null;
        }
        // Sounds and particles from both worlds are merged, printed and cleared, so each show
        // reports only what came after the previous one.
        List<Level> levels = List.of(server, minecraft.level);
        out.println("sounds: " + counted(levels.stream().flatMap(l -> l.sounds.stream())));
        out.println("particles: " + counted(levels.stream().flatMap(l -> l.particles.stream())));
        levels.forEach(l -> { l.sounds.clear(); l.particles.clear(); });
        for (Entity entity : server.getEntities()) {
            if (!(entity instanceof VireoEntity vireo)) continue;
            // Shows the client copy when the client drives it, because the server entity only
            // catches up in toServer.
            VireoEntity shown = copies.get(vireo) instanceof VireoEntity copy && copy.isLocalInstanceAuthoritative() ? copy : vireo;
            out.printf("vireo at %s yaw %.1f speed %.3f powered %b flying %b riders %s%n", shown.position(),
                    shown.getYRot(), shown.getSpeed(), shown.isPowered(), shown.isFlying(),
                    vireo.getPassengers().stream().map(p -> "player " + (players.indexOf(p) + 1)).toList());
        }
    }

    /**
     * Groups equal strings in the order they first appear and marks repeats, so [a, b, a] prints
     * "a x2, b".
     */
    private static String counted(Stream<?> things) {
        return things.collect(Collectors.groupingBy(Object::toString, LinkedHashMap::new, Collectors.counting()))
                .entrySet().stream().map(e -> e.getValue() > 1 ? e.getKey() + " x" + e.getValue() : e.getKey())
                .collect(Collectors.joining(", "));
    }
}
