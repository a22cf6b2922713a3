package com.brivenia.vehicles;

import com.brivenia.vehicles.entity.VireoEntity;
import com.brivenia.vehicles.example.VireoExample;

import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.Level;

/** The mod, loaded once as Fabric Loader loads it, and a Vireo put in a world. */
public final class TestHost {
    static {
        try {
            VireoExample.loadMod();
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static VireoEntity vireo(Level level, double x, double y, double z) {
        VireoEntity vireo = BriveNiaVehicles.VIREO.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        vireo.snapTo(x, y, z, 0f, 0f);
        level.addFreshEntity(vireo);
        return vireo;
    }
}
