// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.util;


public class Mth {
    public static double m_14008_(double p0, double p1, double p2) { return 0; } // clamp
    public static float m_14036_(float p0, float p1, float p2) { return 0; } // clamp
    public static int m_14045_(int p0, int p1, int p2) { return 0; } // clamp
    public static double m_14136_(double p0, double p1) { return 0; } // atan2
    public static float m_14177_(float p0) { return 0; } // wrapDegrees
    public static float m_14179_(float p0, float p1, float p2) { return 0; } // lerp
    public static float m_14189_(float p0, float p1, float p2) { return 0; } // rotLerp
}
