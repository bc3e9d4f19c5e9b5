// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.util;


public interface RandomSource {
    default boolean m_188499_() { return false; } // nextBoolean
    default double m_188500_() { return 0; } // nextDouble
    default float m_188501_() { return 0; } // nextFloat
    default int m_188503_(int p0) { return 0; } // nextInt
    default long m_188505_() { return 0; } // nextLong
    static RandomSource m_216327_() { return null; } // create
}
