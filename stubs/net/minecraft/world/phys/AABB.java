// Stand-in for Minecraft: an axis-aligned box.
package net.minecraft.world.phys;

/**
 * Minecraft's AABB sorts each pair of corner values into min and max, but this record keeps them
 * as given.
 */
public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB inflate(double x, double y, double z) {
        return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
    }

    public AABB move(double x, double y, double z) {
        return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z);
    }

    public AABB expandTowards(double x, double y, double z) {
        return new AABB(minX + Math.min(x, 0), minY + Math.min(y, 0), minZ + Math.min(z, 0),
                maxX + Math.max(x, 0), maxY + Math.max(y, 0), maxZ + Math.max(z, 0));
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    /** host: how much of a move by d along an axis (0 x, 1 y, 2 z) box makes before it meets this box. */
    public double clip(AABB box, int axis, double d) {
        for (int a = 0; a < 3; a++) {
            if (a != axis && (box.max(a) <= min(a) || box.min(a) >= max(a))) return d;
        }
        if (d > 0 && box.max(axis) <= min(axis)) return Math.min(d, min(axis) - box.max(axis));
        if (d < 0 && box.min(axis) >= max(axis)) return Math.max(d, max(axis) - box.min(axis));
        return d;
    }

    private double min(int axis) { return axis == 0 ? minX : axis == 1 ? minY : minZ; }
    private double max(int axis) { return axis == 0 ? maxX : axis == 1 ? maxY : maxZ; }
}
