// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.core;


public class BlockPos extends Vec3i {
    public static Iterable<BlockPos> m_121940_(BlockPos p0, BlockPos p1) { return null; } // betweenClosed
    public static BlockPos m_274446_(Position p0) { return null; } // containing
    public static BlockPos m_274561_(double p0, double p1, double p2) { return null; } // containing
    public BlockPos m_7949_() { return this; } // immutable
}
