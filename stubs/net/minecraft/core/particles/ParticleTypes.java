// Stand-in for Minecraft: the particles that the mod shows.
package net.minecraft.core.particles;

/**
 * Each is a bare named record here, not a registered particle type as in Minecraft.
 */
public final class ParticleTypes {
    public static final ParticleOptions END_ROD = new ParticleOptions("end_rod");
    public static final ParticleOptions ELECTRIC_SPARK = new ParticleOptions("electric_spark");
    public static final ParticleOptions CLOUD = new ParticleOptions("cloud");
    public static final ParticleOptions POOF = new ParticleOptions("poof");
    public static final ParticleOptions GUST_EMITTER_SMALL = new ParticleOptions("gust_emitter_small");
    public static final ParticleOptions EXPLOSION = new ParticleOptions("explosion");
}
