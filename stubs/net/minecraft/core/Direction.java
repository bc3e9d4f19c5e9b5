// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int dx, dy, dz;

    Direction(int dx, int dy, int dz) { this.dx = dx; this.dy = dy; this.dz = dz; }

    public int m_122429_() { return dx; } // getStepX
    public int m_122430_() { return dy; } // getStepY
    public int m_122431_() { return dz; } // getStepZ
    public Direction m_122424_() { return values()[ordinal() ^ 1]; } // getOpposite

    /** The direction closest to the vector. */
    public static Direction m_122372_(double x, double y, double z) { // getNearest
        Direction best = NORTH;
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            double dot = x * d.dx + y * d.dy + z * d.dz;
            if (dot > bestDot) { bestDot = dot; best = d; }
        }
        return best;
    }
}
