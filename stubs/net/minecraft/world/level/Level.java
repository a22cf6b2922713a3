// Stand-in for Minecraft: a world with a flat stone floor below y = 0, blocks and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level {
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    /** host: the sounds played and particles shown, kept so that a run can show them. */
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<ParticleOptions> particles = new ArrayList<>();

    public Level(boolean clientSide) { this.clientSide = clientSide; }
    public boolean isClientSide() { return clientSide; }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, pos.y() < 0 ? BlockState.STONE : BlockState.AIR);
    }

    /** host */
    public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos, state); }
    /**
     * This stub always adds the entity and returns true, even for one already present, unlike
     * Minecraft, which refuses an entity whose UUID is already in the world and returns false.
     */
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public List<Entity> getEntities() {
        entities.removeIf(Entity::isRemoved);
        return List.copyOf(entities);
    }

    /** host: one tick: each entity that rides nothing ticks, then each of its riders, placed by positionRider. */
    public void tick() {
        for (Entity entity : getEntities()) {
            if (entity.isPassenger() || entity.isRemoved()) continue;
            entity.tick();
            for (Entity rider : entity.getPassengers()) {
                rider.tick();
                entity.positionRider(rider);
            }
        }
    }

    public boolean noCollision(Entity entity, AABB box) {
        return obstacles(entity, box).stream().noneMatch(box::intersects);
    }

    /** host: the solid blocks in the region, and the boxes of entities that the entity collides with. */
    public List<AABB> obstacles(Entity entity, AABB region) {
        List<AABB> found = new ArrayList<>();
        for (int x = (int) Math.floor(region.minX()); x < Math.ceil(region.maxX()); x++) {
            for (int y = (int) Math.floor(region.minY()); y < Math.ceil(region.maxY()); y++) {
                for (int z = (int) Math.floor(region.minZ()); z < Math.ceil(region.maxZ()); z++) {
                    if (getBlockState(new BlockPos(x, y, z)).solid()) found.add(new AABB(x, y, z, x + 1, y + 1, z + 1));
                }
            }
        }
        for (Entity other : entities) {
            if (other != entity && !other.isRemoved() && other.getVehicle() != entity && entity.getVehicle() != other
                    && other.canBeCollidedWith(entity)) { found.add(other.getBoundingBox()); }
        }
        return found;
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        // Only the sound event is recorded in this stub, unlike Minecraft, which plays it at the
        // given spot with that volume and pitch to nearby players other than except.
        sounds.add(sound);
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source,
                               float volume, float pitch, boolean distanceDelay) {
        sounds.add(sound);
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(particle);
    }
}
