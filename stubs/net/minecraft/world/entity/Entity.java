// Stand-in for Minecraft: a thing in a world, with its box, motion, riders and saved data.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    protected final SynchedEntityData entityData;
    protected final Random random = new Random();
    private final UUID uuid = UUID.randomUUID();
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private InterpolationHandler interpolation;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private float yRot, yHeadRot;
    private boolean onGround, removed, shiftKeyDown;
    public boolean blocksBuilding, horizontalCollision, minorHorizontalCollision, verticalCollision, verticalCollisionBelow;
    public int tickCount;
    /** host: the position and yaw at the end of the last tick, blended with the current ones between ticks. */
    public double xo, yo, zo;
    public float yRotO;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
        setPos(0, 0, 0);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    protected void addAdditionalSaveData(ValueOutput out) {}
    protected void readAdditionalSaveData(ValueInput in) {}
    /**
     * This stub writes only the subclass's extra data, unlike Minecraft, whose saveWithoutId also
     * writes position, motion, rotation and UUID before calling addAdditionalSaveData.
     */
    public void saveWithoutId(ValueOutput out) { addAdditionalSaveData(out); }
    /**
     * This stub reads only the subclass's extra data, unlike Minecraft, whose load also restores
     * position, motion, rotation and UUID.
     */
    public void load(ValueInput in) { readAdditionalSaveData(in); }
    public Level level() { return level; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public Vec3 position() { return position; }
    public float getYRot() { return yRot; }
    public float getYRot(float partialTick) { return Mth.lerp(partialTick, yRotO, yRot); }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getYHeadRot() { return yHeadRot; }
    public void setYHeadRot(float yHeadRot) { this.yHeadRot = yHeadRot; }
    public AABB getBoundingBox() { return bb; }
    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        bb = getDimensions(Pose.STANDING).makeBoundingBox(position);
    }

    public void snapTo(double x, double y, double z, float yaw, float pitch) {
        setPos(x, y, z);
        xo = x;
        yo = y;
        zo = z;
        yRot = yRotO = yaw;
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public boolean onGround() { return onGround; }

    /** host */
    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    /**
     * Moves the box by delta as far as solid blocks and colliding entities let it. On the ground, a move
     * blocked across is tried again over a step of up to maxUpStep.
     */
    public void move(MoverType type, Vec3 delta) {
        // The mover type is not read in this stub, unlike Minecraft, which uses it to limit the
        // movement, for example of piston pushes.
        float step = maxUpStep();
        List<AABB> boxes = level.obstacles(this, bb.expandTowards(delta.x, delta.y, delta.z).expandTowards(0, step, 0));
        Vec3 done = collide(boxes, bb, delta);
        boolean blockedAcross = done.x != delta.x || done.z != delta.z;
        if (blockedAcross && step > 0 && (onGround || delta.y < 0 && done.y != delta.y)) {
            double up = collide(boxes, bb, new Vec3(0, step, 0)).y;
            Vec3 across = collide(boxes, bb.move(0, up, 0), new Vec3(delta.x, 0, delta.z));
            double down = collide(boxes, bb.move(across.x, up, across.z), new Vec3(0, Math.min(delta.y, 0) - up, 0)).y;
            if (across.x * across.x + across.z * across.z > done.x * done.x + done.z * done.z) {
                done = new Vec3(across.x, up + down, across.z);
            }
        }
        setPos(getX() + done.x, getY() + done.y, getZ() + done.z);
        double wanted = delta.x * delta.x + delta.z * delta.z, made = done.x * done.x + done.z * done.z;
        horizontalCollision = done.x != delta.x || done.z != delta.z;
        // A glancing hit still makes most of the move along the wall.
        minorHorizontalCollision = horizontalCollision && made > 0.8 * wanted;
        verticalCollision = done.y != delta.y;
        verticalCollisionBelow = verticalCollision && delta.y < 0;
        onGround = verticalCollisionBelow;
        deltaMovement = new Vec3(done.x != delta.x ? 0 : deltaMovement.x, verticalCollision ? 0 : deltaMovement.y,
                done.z != delta.z ? 0 : deltaMovement.z);
    }

    private static Vec3 collide(List<AABB> boxes, AABB box, Vec3 delta) {
        double x = delta.x, y = delta.y, z = delta.z;
        for (AABB o : boxes) y = o.clip(box, 1, y);
        box = box.move(0, y, 0);
        for (AABB o : boxes) x = o.clip(box, 0, x);
        box = box.move(x, 0, 0);
        for (AABB o : boxes) z = o.clip(box, 2, z);
        return new Vec3(x, y, z);
    }

    /** The copy that computes the motion: the local player's client when a player drives, else the server. */
    public boolean isLocalInstanceAuthoritative() {
        return getControllingPassenger() instanceof Player player ? player.isLocalPlayer() : !level.isClientSide();
    }

    public boolean isRemoved() { return removed; }

    /** host */
    public void discard() { removed = true; }
    public UUID getUUID() { return uuid; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }

    /** host */
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    public boolean isPassenger() { return vehicle != null; }
    public Entity getVehicle() { return vehicle; }
    public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }
    public List<Entity> getPassengers() { return Collections.unmodifiableList(passengers); }
    public boolean hasPassenger(Entity entity) { return passengers.contains(entity); }

    public boolean startRiding(Entity vehicle) {
        if (isPassenger() || !vehicle.canAddPassenger(this)) return false;
        this.vehicle = vehicle;
        vehicle.addPassenger(this);
        vehicle.positionRider(this);
        return true;
    }

    public void stopRiding() {
        Entity left = vehicle;
        if (left == null) return;
        vehicle = null;
        left.removePassenger(this);
        if (this instanceof LivingEntity living) {
            Vec3 spot = left.getDismountLocationForPassenger(living);
            setPos(spot.x, spot.y, spot.z);
        }
    }

    protected boolean canAddPassenger(Entity passenger) { return passengers.isEmpty(); }
    protected void addPassenger(Entity passenger) { passengers.add(passenger); }
    protected void removePassenger(Entity passenger) { passengers.remove(passenger); }
    public LivingEntity getControllingPassenger() { return null; }

    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float partialTicks) {
        return new Vec3(0, dimensions.height(), 0);
    }

    public final void positionRider(Entity passenger) { positionRider(passenger, Entity::setPos); }

    protected void positionRider(Entity passenger, MoveFunction moveFunction) {
        Vec3 seat = position.add(getPassengerAttachmentPoint(passenger, getDimensions(Pose.STANDING), 1f));
        moveFunction.accept(passenger, seat.x, seat.y, seat.z);
    }

    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) { return new Vec3(getX(), bb.maxY(), getZ()); }

    public InteractionResult interact(Player player, InteractionHand hand, Vec3 hitPos) {
        return InteractionResult.PASS;
    }

    public ItemStack getPickResult() { return null; }
    protected InterpolationHandler createInterpolationHandler() { return null; }

    public InterpolationHandler getInterpolation() {
        if (interpolation == null) interpolation = createInterpolationHandler();
        return interpolation;
    }

    public boolean isPickable() { return false; }
    public boolean isPushable() { return false; }
    public boolean canBeCollidedWith(Entity other) { return false; }
    public boolean isFlyingVehicle() { return false; }
    public float maxUpStep() { return 0f; }

    public void tick() {
        xo = getX();
        yo = getY();
        zo = getZ();
        yRotO = yRot;
        tickCount++;
        if (level.isClientSide() && !isLocalInstanceAuthoritative() && getInterpolation() != null) {
            interpolation.interpolate();
        }
    }

    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }
}
