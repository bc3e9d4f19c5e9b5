// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.util;

public class Mth {
    private static final float[] SIN = new float[65536];

    static {
        for (int i = 0; i < SIN.length; i++) SIN[i] = (float) Math.sin(i * Math.PI * 2.0 / 65536.0);
    }

    /** Sine and cosine from a 65536-step table (radians). */
    public static float m_14031_(float rad) { return SIN[(int) (rad * 10430.378F) & 65535]; } // sin
    public static float m_14089_(float rad) { return SIN[(int) (rad * 10430.378F + 16384.0F) & 65535]; } // cos

    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); } // clamp
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); } // clamp
    public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); } // clamp
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); } // atan2

    /** The angle in degrees brought into [-180, 180). */
    public static float m_14177_(float deg) { // wrapDegrees
        float f = deg % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); } // lerp
    /** Lerp along the shorter way round. */
    public static float m_14189_(float delta, float start, float end) { return start + delta * m_14177_(end - start); } // rotLerp
}
