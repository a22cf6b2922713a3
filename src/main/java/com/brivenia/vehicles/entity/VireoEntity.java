package com.brivenia.vehicles.entity;

import com.brivenia.vehicles.BriveNiaVehicles;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.InterpolationHandler;
import net.minecraft.world.entity.LinearInterpolationHandler;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.VehicleEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The VIREO, a two-seat hover vehicle.
 *  - Ambient: rotor spin while powered, subtle bob when idle.
 *  - Drive: throttle with braking on reversal, W-W double tap boost, ramped yaw.
 *  - Hop: Space launches a hop from the ground; retro puffs brake a fast fall near the ground.
 *  - Flight: the fly key takes off, or climbs again while flying; shift toggles descend.
 *  - Roll: a turn press during a launched hop starts a barrel roll if the air below is clear.
 */
public class VireoEntity extends VehicleEntity {

    private static final EntityDataAccessor<Boolean> DATA_POWERED =
            SynchedEntityData.defineId(VireoEntity.class, EntityDataSerializers.BOOLEAN);

    // ── tuning (blocks/tick, degrees/tick) ──
    private static final double ACC = 0.020;            // forward acceleration per tick
    private static final double BRAKE = 0.050;          // deceleration when pressing against current motion
    private static final double REV_ACC = 0.015;
    // Coast-down per tick with no throttle held.
    private static final double DRAG = 0.012;

    private static final double MAX_F = 0.80;           // normal top speed
    private static final double MAX_BOOST = 0.95;       // top speed while boosting
    private static final double MAX_B = -0.25;
    private static final double BOOST_ACC = 0.045;        // burst accel during boost tick
    private static final double OVERSPEED_DECAY = 0.025; // bleed above normal top speed
    private static final float TURN_MAX = 4.5f;         // maximum yaw rate
    private static final float TURN_RAMP = 0.9f;        // per-tick turn-accel ramp
    private static final double CLIMB_VY = 0.22;
    private static final double DESC_VY = -0.25;
    private static final double VY_ACC = 0.030;         // altitude ramp per tick
    private static final double LAUNCH_VY = 0.60;
    private static final double HOP_G = 0.045;          // hop gravity
    private static final double FALL_MAX = -0.95;
    private static final double RETRO = 0.12;           // upward push of a retro puff near the ground

    /** Seat offset from vehicle center. */
    public static final double SEAT_Y = 0.1;
    public static final double SEAT_SIDE = 0.3;

    // ── control state (set per tick via setInput) ──
    private boolean inF, inB, inL, inR, inJump, inFly, inShift;
    private boolean pF, pL, pR, pJump, pFly, pShift; // previous tick edges

    // ── flight-model state ──
    private double speed;
    private double vy;
    private float yawRate;
    private float lastYawDelta;

    private boolean flying;     // in flight
    private boolean descend;    // descend mode until shift toggled off
    private boolean hop;        // in a hop arc
    private boolean jumped;     // is the hop launched (not walked-off)
    private boolean hissed;     // one-shot air puff sound per near-ground retro run
    private int climbTicks;     // cruise-climb timer after fly-press

    private int boostTicks;     // remaining boost ticks
    private int tapWindow;      // 0 = no pending first-tap | >0 = ticks left for 2nd tap

    // Roll state for hops.
    private int flipWindow;  // ticks left in which the requested roll may start
    private int wantFlip;    // requested roll direction
    private int rollTicks;   // >0 while rotating
    private int rollDir;     // signed: +1 right, -1 left

    // ── visual-only ──
    public float roll, rollO;
    public float pitch, pitchO;
    public float spin, spinO;
    public float bob, bobO;

    private final Map<UUID, int[]> shiftTaps = new HashMap<>();

    public VireoEntity(EntityType<? extends VireoEntity> type, Level level) {
        super(type, level);
        // Blocks can't be placed inside the vehicle.
        this.blocksBuilding = true;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_POWERED, false);
    }

    /**
     * Power is synced data, so clients see it for the rotor spin and the idle bob.
     */
    public boolean isPowered() { return this.entityData.get(DATA_POWERED); }
    public void setPowered(boolean v) { this.entityData.set(DATA_POWERED, v); }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) { out.putBoolean("Powered", isPowered()); }

    @Override
    protected void readAdditionalSaveData(ValueInput in) { setPowered(in.getBooleanOr("Powered", false)); }

    @Override
    protected Item getDropItem() { return BriveNiaVehicles.VIREO_ITEM; }

    @Override
    public ItemStack getPickResult() { return new ItemStack(BriveNiaVehicles.VIREO_ITEM); }

    @Override
    protected InterpolationHandler createInterpolationHandler() {
        return LinearInterpolationHandler.create(this, 3);
    }

    @Override public boolean isPickable() { return !isRemoved(); }
    @Override public boolean isPushable() { return false; }
    // Solid to other entities.
    @Override public boolean canBeCollidedWith(Entity other) { return true; }
    @Override public boolean isFlyingVehicle() { return true; }
    /** One block of step-up. */
    @Override public float maxUpStep() { return 1.0f; }

    // ════════════════════════════════════════ passengers ════════════════════════════════════════

    @Override
    public LivingEntity getControllingPassenger() {
        // Only a player in the first seat drives, so any other first passenger leaves the vehicle
        // uncontrolled.
        return this.getFirstPassenger() instanceof Player player ? player : null;
    }

    @Override
    protected boolean canAddPassenger(Entity passenger) { return this.getPassengers().size() < 2; }

    @Override
    protected void addPassenger(Entity passenger) {
        super.addPassenger(passenger);
        // Align the rider with the hull on boarding.
        passenger.setYRot(this.getYRot());
        passenger.setYHeadRot(this.getYRot());
        // A driver boarding powers the vehicle on.
        if (!this.level().isClientSide() && this.getControllingPassenger() != null && !isPowered()) {
            // This runs only while unpowered, so here it always switches the power on.
            togglePower();
        }
    }

    @Override
    protected void removePassenger(Entity passenger) {
        super.removePassenger(passenger);
        // Power off once the last rider has left.
        if (!this.level().isClientSide() && this.getPassengers().isEmpty() && isPowered()) {
            togglePower();
        }
    }

    @Override
    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float partialTicks) {
        // Only the second seat gets the negative side. Any other index, including the driver's,
        // sits at the positive side.
        double side = this.getPassengers().indexOf(passenger) == 1 ? -SEAT_SIDE : SEAT_SIDE;
        return new Vec3(side, SEAT_Y, 0.0).yRot(-this.getYRot() * Mth.DEG_TO_RAD);
    }

    @Override
    protected void positionRider(Entity passenger, Entity.MoveFunction moveFunction) {
        super.positionRider(passenger, moveFunction);
        // Riders turn with the hull.
        if (this.lastYawDelta != 0.0f) {
            passenger.setYRot(passenger.getYRot() + this.lastYawDelta);
            passenger.setYHeadRot(passenger.getYHeadRot() + this.lastYawDelta);
        }
        // Body rotation tracks the hull every tick.
        if (passenger instanceof LivingEntity rider) {
            rider.setYBodyRot(this.getYRot());
        }
    }

    @Override
    public Vec3 getDismountLocationForPassenger(LivingEntity dismounting) {
        Vec3 lateral = new Vec3(1.0, 0.0, 0.0).yRot(-this.getYRot() * Mth.DEG_TO_RAD);
        Vec3 ahead = new Vec3(0.0, 0.0, 1.0).yRot(-this.getYRot() * Mth.DEG_TO_RAD);
        // Each rider tries its own side first, then the other side, then front and back. The rider
        // has already left the seat list here, so its side is read from where it still sits.
        Vec3[] offsets = (dismounting.getX() - this.getX()) * lateral.x + (dismounting.getZ() - this.getZ()) * lateral.z > 0
                ? new Vec3[] {lateral.scale(2.1), lateral.scale(-2.1), ahead.scale(3.3), ahead.scale(-3.3)}
                : new Vec3[] {lateral.scale(-2.1), lateral.scale(2.1), ahead.scale(-3.3), ahead.scale(3.3)};
        // Lateral spots lie 2.1 blocks out and the front and back spots 3.3. If all four are
        // blocked, the default dismount spot is used.
        for (Vec3 offset : offsets) {
            Vec3 candidate = this.position().add(offset);
            AABB box = dismounting.getDimensions(Pose.STANDING).makeBoundingBox(candidate);
            if (this.level().noCollision(dismounting, box)) {
                return candidate;
            }
        }
        return super.getDismountLocationForPassenger(dismounting);
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 hitPos) {
        // Sneaking or already aboard: power toggle.
        if (player.isSecondaryUseActive() || hasPassenger(player)) {
            // A sneaking player who is not aboard can also toggle the power.
            if (!this.level().isClientSide()) togglePower();
            return InteractionResult.SUCCESS;
        }
        // Otherwise: mount into a free seat.
        if (this.getPassengers().size() < 2) {
            if (!this.level().isClientSide()) {
                // If the server refuses the ride, this returns PASS even though the client already
                // returned SUCCESS.
                if (!player.startRiding(this)) return InteractionResult.PASS;
            }
            return InteractionResult.SUCCESS;
        }
        if (!this.level().isClientSide() && player instanceof ServerPlayer sp) {
            sp.sendOverlayMessage(Component.translatable("message.brivenia_vehicles.seats_taken")
                    .withColor(0xFF8C8C));
        }
        return InteractionResult.PASS;
    }

    private void togglePower() {
        boolean on = !isPowered();
        setPowered(on);
        Level lvl = this.level();
        lvl.playSound(null, this.getX(), this.getY(), this.getZ(),
                on ? SoundEvents.BEACON_ACTIVATE : SoundEvents.BEACON_DEACTIVATE,
                SoundSource.BLOCKS, 0.8f, 1.4f);
        if (on) {
            // Extra power-on flourish: conduit chime + sparks.
            lvl.playSound(null, this.getX(), this.getY(), this.getZ(),
                    SoundEvents.CONDUIT_ACTIVATE, SoundSource.BLOCKS, 0.5f, 1.6f);
            if (lvl instanceof ServerLevel sl) {
                sl.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                        this.getX(), this.getY() + 0.4, this.getZ(), 30,
                        1.2, 0.1, 1.8, 0.1);
            }
        }
    }

    // ════════════════════════════════════════ control input ════════════════════════════════════════

    public void setInput(boolean f, boolean b, boolean l, boolean r, boolean jump, boolean fly, boolean shift) {
        this.inF = f; this.inB = b; this.inL = l; this.inR = r;
        this.inJump = jump; this.inFly = fly; this.inShift = shift;
    }

    // ════════════════════════════════════════ getters ════════════════════════════════════════

    public double getSpeed() { return speed; }
    public boolean isFlying() { return flying; }
    public boolean isRolling() { return rollTicks > 0; }

    // ════════════════════════════════════════ tick ════════════════════════════════════════

    @Override
    public void tick() {
        super.tick();
        // The visual state updates before this tick's physics, so visuals read the values from the
        // end of the last tick.
        if (this.level().isClientSide()) visualTick(); else serverTick();

        LivingEntity rider = this.getControllingPassenger();
        // Only the authoritative side simulates physics; the result is synced to the others.
        if (isLocalInstanceAuthoritative()) {
            lastYawDelta = 0;
            if (rider != null && isPowered()) {
                drive();
            } else {
                coast();
            }
            // afterMove reads the collision flags that this move sets, so it must come straight
            // after.
            this.move(MoverType.SELF, this.getDeltaMovement());
            afterMove();
        } else {
            // Non-authoritative copies don't extrapolate motion.
            this.setDeltaMovement(Vec3.ZERO);
            // A watching client never drives, so the visuals read speed, climb and turn from how
            // the synced position and yaw moved this tick, and flight from powered and airborne.
            if (this.level().isClientSide()) {
                Vec3 fwd = forward(this.getYRot());
                speed = (this.getX() - this.xo) * fwd.x + (this.getZ() - this.zo) * fwd.z;
                vy = this.getY() - this.yo; yawRate = this.getYRot() - this.yRotO;
                flying = isPowered() && !this.onGround();
            }
        }
    }

    private void serverTick() {
        // Double-tapping sneak within 8 ticks dismounts a rider; only on the ground unless creative.
        for (Entity p : List.copyOf(this.getPassengers())) {
            if (!(p instanceof Player pl)) continue;
            // Slot 0 holds last tick's sneak bit for edge detection, and slot 1 holds the
            // countdown of the open tap window.
            int[] taps = shiftTaps.computeIfAbsent(pl.getUUID(), k -> new int[2]); // [prev, cd]
            // Sneak bit from the client's last input.
            boolean s = pl instanceof ServerPlayer sp
                    ? sp.getLastClientInput().shift() : pl.isShiftKeyDown();
            // The countdown drops before the press is checked. The second sneak press must
            // therefore come 1 to 7 ticks after the first.
            if (taps[1] > 0) taps[1]--;
            if (s && taps[0] == 0) {
                // An airborne non-creative rider's press cancels any pending window, so no
                // dismount can start in the air.
                if (!this.onGround() && !pl.isCreative()) {
                    taps[1] = 0;
                } else if (taps[1] > 0) {
                    taps[1] = 0;
                    pl.stopRiding();
                } else {
                    taps[1] = 8;
                }
            }
            taps[0] = s ? 1 : 0;
        }
        // Forget tap state once nobody is aboard.
        if (this.getPassengers().isEmpty()) shiftTaps.clear();
    }

    private void drive() {
        // Rising edges.
        boolean fP = inF && !pF, lP = inL && !pL, rP = inR && !pR;
        boolean jP = inJump && !pJump, flyP = inFly && !pFly, shiftP = inShift && !pShift;
        // Previous-key state updates only after every edge above is computed.
        pF = inF; pL = inL; pR = inR; pJump = inJump; pFly = inFly; pShift = inShift;

        // ── W-W boost: two forward presses within ~9 ticks trigger boost.
        if (fP) {
            if (tapWindow > 0) startBoost();
            // Right after startBoost, boostTicks is 30, so the press that fired the boost opens no
            // new window. A fresh double tap later in the boost restarts the 30-tick timer.
            if (boostTicks < 30) tapWindow = 9;
        } else if (tapWindow > 0) {
            tapWindow--;
        }

        // ── roll trigger: a turn press during a launched hop opens a short roll window.
        if ((lP || rP) && jumped) {
            wantFlip = lP ? -1 : +1;
            flipWindow = 10;
        }

        // ── jump → hop (only from ground, not a walk-off) ──
        if (jP && !hop && !flying && onGround()) launch();

        // ── fly: take off, or climb again when already flying.
        if (flyP) {
            descend = false;  // any explicit fly-press drops descend
            // A re-press while flying grants 12 climb ticks, shorter than the 18 given on takeoff.
            if (flying) { climbTicks = 12; puffDown(); playLocal(SoundEvents.BREEZE_WIND_CHARGE_BURST.value(), 0.5f, 1.3f); }
            else takeOff();
        }

        // ── shift → descend toggle (only once flying) ──
        if (shiftP && flying) {
            descend = !descend;
            // Starting a descent cancels any climb still running.
            if (descend) climbTicks = 0;
        }

        // ── steering ──
        int want = (inR ? 1 : 0) - (inL ? 1 : 0);
        // The yaw rate moves toward the wanted rate by at most 0.9 per tick. Full rate 4.5 takes 5
        // ticks, and reversing from +4.5 to -4.5 takes 10.
        yawRate += Mth.clamp(want * TURN_MAX - yawRate, -TURN_RAMP, TURN_RAMP);
        // Only a launched hop locks the heading. A walk-off hop (jumped false) can still turn.
        if (jumped) yawRate = 0f;  // hop arc holds its heading

        // ── accel / coast ──
        // Throttle builds speed; pressing against the current motion brakes harder.
        if (inF) speed += speed >= 0 ? ACC : BRAKE;
        if (inB) speed -= speed <= 0 ? REV_ACC : BRAKE;

        // Boost burst: extra thrust while the boost timer runs.
        if (boostTicks > 0) {
            boostTicks--;
            speed += BOOST_ACC;
            boostTrail();
        }

        // Coast decay.
        if (!inF && !inB && !hop) {
            // Drag and the overspeed bleed below are skipped during a hop, so a hop keeps its
            // horizontal speed, including boost speed.
            speed = speed > 0 ? Math.max(0, speed - DRAG) : Math.min(0, speed + DRAG);
        }
        // If we're over the plain cap without boost, quietly bleed back to it.
        if (boostTicks == 0 && !hop && speed > MAX_F) speed = Math.max(MAX_F, speed - OVERSPEED_DECAY);
        // Final speed always lies in -0.25 to 0.95.
        speed = Mth.clamp(speed, MAX_B, MAX_BOOST);

        // ── vertical model ──
        if (flying) {
            if (climbTicks > 0) climbTicks--;
            // hold F during the climb keeps climbing; otherwise target descend-or-neutral.
            if (inFly && climbTicks <= 1) climbTicks = 2;
            double target = descend ? DESC_VY : (climbTicks > 0 ? CLIMB_VY : 0);
            // The climb rate changes by at most 0.03 per tick. Going from 0 to 0.22 takes about 8
            // ticks, and flipping from climb to descend (0.22 to -0.25) takes about 16.
            vy += Mth.clamp(target - vy, -VY_ACC, VY_ACC);
        } else if (hop) {
            vy = Math.max(FALL_MAX, vy - HOP_G);
            // The requested roll starts only before the hop falls too fast and with clear air below.
            if (flipWindow > 0) {
                flipWindow--;
                // A standing launch starts at vy 0.60 and loses 0.045 per tick. It passes -0.20
                // after about 18 ticks, which closes any roll window still open.
                if (vy <= -0.20) flipWindow = 0;
                else if (rollTicks == 0 && clearBelow(1.4)) startRoll(wantFlip);
            }
            // Falling fast near the ground: retro puffs brake the descent.
            if (vy <= -0.30 && groundWithin(3.5)) retro();
        } else {
            if (!onGround()) {
                // Walked off a ledge, no hop → enter hop mode with zero vy (post-walk-off).
                hop = true;
                jumped = false;
                vy = 0;
            } else {
                // A small downward push each tick makes the move collide with the terrain, so
                // onGround stays true on the next tick.
                vy = -0.08;  // small pin to terrain
            }
        }

        // Roll ticks run 1 to 20 and reset on reaching 21. At 18 degrees per tick the visual roll
        // ends at exactly 360, one full turn.
        if (rollTicks > 0 && ++rollTicks > 20) rollTicks = 0;

        // Apply the turn and move along the new heading.
        float newYaw = this.getYRot() + yawRate;
        this.setYRot(newYaw);
        // positionRider turns the riders by this same delta. It is cleared at the start of each
        // authoritative tick so riders are not turned twice.
        lastYawDelta = yawRate;
        Vec3 fwd = forward(newYaw);
        this.setDeltaMovement(fwd.x * speed, vy, fwd.z * speed);
    }

    /** Unpowered drift — gentle coast-down, still honors gravity + ground pin. */
    private void coast() {
        // Clearing the previous-key bits makes a key still held when power returns count as a
        // fresh press on the first drive tick.
        pF = pL = pR = pJump = pFly = pShift = false;
        inF = inB = inL = inR = inJump = inFly = inShift = false;
        flying = false; descend = false;
        boostTicks = 0; rollTicks = 0; yawRate = 0;
        // Unpowered drift loses 0.05 per tick, so 0.80 comes to rest in 16 ticks.
        speed = speed > 0 ? Math.max(0, speed - 0.05) : Math.min(0, speed + 0.05);
        if (onGround()) { vy = -0.08; hop = false; jumped = false; }
        else { vy = Math.max(FALL_MAX, vy - 0.06); hop = true; }  // gravity-only drift when off-ground
        Vec3 fwd = forward(this.getYRot());
        this.setDeltaMovement(fwd.x * speed, vy, fwd.z * speed);
    }

    /** Post-move collision reactions. */
    private void afterMove() {
        // A solid wall impact kills momentum; minor collisions are ignored.
        if (horizontalCollision && !minorHorizontalCollision && Math.abs(speed) > 0.05) {
            // Audible knock only for fast impacts.
            if (Math.abs(speed) >= 0.30) playLocal(SoundEvents.ANVIL_LAND, 0.35f, 1.7f);
            speed = 0; boostTicks = 0;
        }
        // Reaching the ground ends a hop, and a flight that is descending or done climbing;
        // hitting a ceiling stops the climb.
        if (verticalCollisionBelow && vy < 0) {
            if (hop) touchdown();
            // The ground ends a flight only when descending or when the climb has run out.
            // Touching down mid-climb keeps flying.
            if (flying && (descend || climbTicks == 0)) land();
        } else if (verticalCollision && vy > 0) {
            // Hitting a ceiling clears vy, but climbTicks keeps running, so the climb ramps up
            // again from zero.
            vy = 0;
        }
    }

    /** Corner puff points in vehicle space (X right, Z forward). */
    private static final double[][] CORNERS = {
            {0.9, 1.60}, {-0.9, 1.60}, {0.9, -1.55}, {-0.9, -1.55}
    };

    // ── hop/landing/boost effects (client-side only) ──

    private void launch() {
        hop = true;
        jumped = true;
        hissed = false;
        // Forward speed adds half of itself to the launch. At 0.80 the hop starts at vy 1.00, and
        // reversing adds nothing.
        vy = Math.max(0, speed / 2) + LAUNCH_VY;
        // Each corner blasts air downward and kicks up a small dust puff.
        for (double[] c : CORNERS) {
            for (double y : new double[] {0.35, 0.55, 0.75}) {
                local(ParticleTypes.CLOUD, c[0], 0.05, c[1], 0, -y, 0);
            }
            local(ParticleTypes.POOF, c[0], -0.10, c[1], 0, -0.04, 0);
        }
        local(ParticleTypes.GUST_EMITTER_SMALL, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
        local(ParticleTypes.EXPLOSION, 0.00, 0.10, 0.00, 0, 0, 0);
        playLocal(SoundEvents.WIND_CHARGE_BURST.value(), 1.2f, 0.7f);
        playLocal(SoundEvents.FIRE_EXTINGUISH, 1.0f, 0.6f);
        playLocal(SoundEvents.BREEZE_WIND_CHARGE_BURST.value(), 0.8f, 1.0f);
    }

    private void takeOff() {
        flying = true; hop = false; jumped = false; hissed = false;
        climbTicks = 18;
        // Taking off from a hop keeps upward motion but drops any downward speed before adding one
        // step of climb.
        vy = Math.max(vy, 0) + VY_ACC;
        puffDown();
        playLocal(SoundEvents.WIND_CHARGE_BURST.value(), 0.8f, 1.1f);
        playLocal(SoundEvents.FIRE_EXTINGUISH, 0.5f, 1.3f);
    }

    private void land() {
        flying = false; descend = false; climbTicks = 0; vy = 0;
        // Dust settling around the hull.
        for (int i = 0; i < 14; i++)
            local(ParticleTypes.POOF, (random.nextDouble() - 0.5) * 2.4, 0.1,
                    (random.nextDouble() - 0.5) * 3.6, 0, 0.02, 0);
        playLocal(SoundEvents.FIRE_EXTINGUISH, 0.4f, 1.7f);
    }

    /** Ends a hop. A launched hop or a hard fall lands with dust and a thud. */
    private void touchdown() {
        // This is read before vy is cleared, since a hard fall is judged by the impact speed.
        boolean big = jumped || vy <= -0.30;
        hop = false; jumped = false; hissed = false; flipWindow = 0;
        vy = 0;
        if (big) {
            // Landing ring: horizontal dust burst.
            for (int i = 0; i < 24; i++) {
                local(ParticleTypes.POOF, (random.nextDouble() - 0.5) * 2.6, 0.1,
                        (random.nextDouble() - 0.5) * 4.0, 0, 0.03, 0);
            }
            // Secondary cloud at the impact.
            for (int i = 0; i < 16; i++) {
                local(ParticleTypes.CLOUD, (random.nextDouble() - 0.5) * 3.0, 0.1,
                        (random.nextDouble() - 0.5) * 4.4, 0, 0.02, 0);
            }
            playLocal(SoundEvents.GENERIC_SMALL_FALL, 0.8f, 0.6f);
            playLocal(SoundEvents.FIRE_EXTINGUISH, 0.5f, 1.6f);
        }
    }

    private void retro() {
        vy += RETRO;
        puffDown();
        // Repeated retro ticks would chorus the puff — one puff sound per run
        // instead (the next real hop re-arms it).
        if (!hissed) playLocal(SoundEvents.FIRE_EXTINGUISH, 0.9f, 1.1f);
        hissed = true;
    }

    /** Boost ignition: 30 ticks of extra thrust; re-triggering restarts the timer. */
    private void startBoost() {
        boostTicks = 30;
        tapWindow = 0;
        // Exhaust gust and bursts behind the hull.
        local(ParticleTypes.GUST_EMITTER_SMALL,      0.00, 0.50, -2.80, 0, 0, 0);
        for (int i = 0; i < 3; i++) {
            local(ParticleTypes.EXPLOSION, (random.nextDouble() - 0.5) * 0.6, 0.5, -3.20, 0, 0, 0);
        }
        playLocal(SoundEvents.FIREWORK_ROCKET_LAUNCH, 1.2f, 0.6f);
        playLocal(SoundEvents.FIRE_EXTINGUISH, 1.0f, 0.5f);
    }

    private void startRoll(int dir) {
        rollTicks = 1;
        // A zero direction rolls right.
        rollDir = dir != 0 ? dir : +1;
        wantFlip = 0; flipWindow = 0;
        // Side puffs as the roll starts.
        local(ParticleTypes.CLOUD, -1.3, 0.6, 1.2, -0.4, 0, 0);
        local(ParticleTypes.CLOUD,  1.3, 0.6, -1.2, 0.4, 0, 0);
        playLocal(SoundEvents.BREEZE_WIND_CHARGE_BURST.value(), 1.0f, 1.3f);
        playLocal(SoundEvents.FIRE_EXTINGUISH, 0.6f, 1.4f);
    }

    /** Boost trail: rear puffs behind the hull, spawned every boost tick. */
    private void boostTrail() {
        local(ParticleTypes.CLOUD, 0.30, 0.45, -2.45, 0, 0, -0.02);
        local(ParticleTypes.CLOUD, -0.30, 0.45, -2.45, 0, 0, -0.02);
        local(ParticleTypes.CLOUD, 0.0, 0.45, -3.30, 0, 0, -0.03);
        local(ParticleTypes.POOF, 0.0, 0.45, -2.70, 0, 0, -0.03);
    }

    /** Downward air puffs at each corner for takeoff, fly-press and retro moments. */
    private void puffDown() {
        for (double[] c : CORNERS) {
            local(ParticleTypes.CLOUD, c[0], 0.05, c[1], 0, -0.30, 0);
            local(ParticleTypes.CLOUD, c[0], 0.05, c[1], 0, -0.45, 0);
            local(ParticleTypes.POOF, c[0], -0.10, c[1], 0, -0.04, 0);
        }
    }

    // ════════════════════════════════════════ visual-only tick ════════════════════════════════════════

    private void visualTick() {
        spinO = spin;
        if (isPowered()) {
            // At 45 degrees per tick the rotor turns once every 8 ticks. spinO wraps together with
            // spin, so interpolation never runs backwards.
            spin += 45f; if (spin >= 360) { spin -= 360; spinO -= 360; }
        }
        bobO = bob;
        boolean idle = isPowered() && Math.abs(speed) < 0.001 && !flying && !hop;
        // The idle bob has a 0.03 amplitude and a period of about 60 ticks. Otherwise it eases to
        // zero by 0.01 per tick.
        bob = idle ? 0.03f * Mth.sin(tickCount * 0.105f) : Mth.approach(bob, 0f, 0.01f);
        // Scripted spin while rolling; afterwards snap a full turn back to level, bank into
        // turns while flying, and otherwise ease back to zero roll.
        rollO = roll; pitchO = pitch;
        if (rollTicks > 0) {
            roll = rollDir * rollTicks * 18f;
        } else {
            // A finished roll sits at plus or minus 360. Snapping roll and rollO to zero together
            // keeps the frame interpolation from sweeping back through a whole turn.
            if (Math.abs(roll) >= 300f) { roll = 0f; rollO = 0f; }
            // Example: the full turn rate of 4.5 banks -11.25, inside the 12-degree cap.
            float targetRoll = flying ? Mth.clamp(-yawRate * 2.5f, -12f, 12f) : 0f;
            roll = Mth.approach(roll, targetRoll, 2.0f);
        }
        // Example: climbing at 0.22 pitches 9.9 degrees, and descending at -0.25 pitches -11.25.
        float targetPitch = flying ? (float) Mth.clamp(vy * 45.0, -12.0, 12.0)
                : hop ? (float) Mth.clamp(vy * 12.0, -7.0, 7.0) : 0f;
        pitch = Mth.approach(pitch, targetPitch, 1.5f);
    }

    private static Vec3 forward(float yawDeg) {
        // Vehicle-space forward is +Z; world-space rotates by yaw about +Y.
        float r = yawDeg * Mth.DEG_TO_RAD;
        // Yaw 0 faces +Z and yaw 90 faces -X.
        return new Vec3(-Mth.sin(r), 0.0, Mth.cos(r));
    }

    /** Client-only particle helper: offset and velocity are given in vehicle space and rotated
     *  through the hull's current yaw, so effects stay attached to the hull during turns. */
    private void local(ParticleOptions opt,
                       double offX, double offY, double offZ,
                       double velX, double velY, double velZ) {
        // On the server this returns at once, so every effect call in drive and its helpers shows
        // only on a client.
        if (!this.level().isClientSide()) return;
        float r = this.getYRot() * Mth.DEG_TO_RAD;
        double cs = Mth.cos(r), sn = Mth.sin(r);
        // The rotation matches forward(). At yaw 90, local (0,0,1) lands at world (-1,0,0).
        double wx = this.getX() + offX * cs - offZ * sn;
        double wz = this.getZ() + offX * sn + offZ * cs;
        this.level().addParticle(opt,
                wx, this.getY() + offY, wz,
                velX * cs - velZ * sn, velY, velX * sn + velZ * cs);
    }

    /** Plays a sound at the vehicle, on the client only. */
    private void playLocal(SoundEvent sound, float volume, float pitch) {
        if (this.level().isClientSide()) {
            this.level().playLocalSound(this.getX(), this.getY(), this.getZ(),
                    sound, SoundSource.NEUTRAL, volume, pitch, false);
        }
    }

    /** True if the hull's box moved {@code dist} straight down collides with nothing. */
    private boolean clearBelow(double dist) {
        // This tests only the box shifted down by dist, not the gap between, unlike groundWithin.
        AABB feet = getBoundingBox().move(0, -dist, 0);
        return this.level().noCollision(this, feet);
    }

    /** True if anything solid lies within {@code dist} below the hull. */
    private boolean groundWithin(double dist) {
        // The expanded box covers the hull and everything down to dist below it.
        AABB feet = getBoundingBox().expandTowards(0, -dist, 0);
        return !this.level().noCollision(this, feet);
    }
}
