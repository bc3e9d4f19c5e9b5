// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int m_188502_(); // nextInt
    int m_188503_(int bound); // nextInt
    long m_188505_(); // nextLong
    boolean m_188499_(); // nextBoolean
    float m_188501_(); // nextFloat
    double m_188500_(); // nextDouble
    double m_188583_(); // nextGaussian
    void setSeed(long seed); // host op: a test makes the rolls known

    static RandomSource m_216327_() { return new JavaRandom(new Random()); } // create
    static RandomSource create(long seed) { return new JavaRandom(new Random(seed)); }

    /** Backed by java.util.Random. */
    final class JavaRandom implements RandomSource {
        private final Random r;

        public JavaRandom(Random r) { this.r = r; }

        @Override public int m_188502_() { return r.nextInt(); }
        @Override public int m_188503_(int bound) { return r.nextInt(bound); }
        @Override public long m_188505_() { return r.nextLong(); }
        @Override public boolean m_188499_() { return r.nextBoolean(); }
        @Override public float m_188501_() { return r.nextFloat(); }
        @Override public double m_188500_() { return r.nextDouble(); }
        @Override public double m_188583_() { return r.nextGaussian(); }
        @Override public void setSeed(long seed) { r.setSeed(seed); }
    }
}
