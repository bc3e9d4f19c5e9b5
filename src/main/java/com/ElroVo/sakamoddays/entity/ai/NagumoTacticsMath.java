/*
 * Pure selectors that map a random roll plus readiness flags to one of the ACTION_ integer codes,
 * each for one tactical situation. Every selector first clamps the roll into [0, 0.999999], so
 * out-of-range rolls fall into the first or last band.
 */
package com.ElroVo.sakamoddays.entity.ai;

public final class NagumoTacticsMath {
    public static final int ACTION_NONE = 0;
    public static final int ACTION_NORMAL = 1;
    public static final int ACTION_HEAVY = 2;
    public static final int ACTION_ISSEN = 3;
    public static final int ACTION_GUILLOTINE = 4;
    public static final int ACTION_AXE = 5;
    public static final int ACTION_JUMP = 6;
    public static final int ACTION_REPOSITION = 7;

    private NagumoTacticsMath() {
    }

    /**
     * Bands after the crowded check: [0, 0.50) NORMAL; [0.50, 0.64) HEAVY or NORMAL; [0.64, 0.78)
     * AXE or REPOSITION; [0.78, 0.88) GUILLOTINE or NORMAL; the rest REPOSITION. Example: r = 0.70
     * with no special ready gives REPOSITION.
     */
    public static int chooseClose(float roll, boolean specialReady, boolean heavyReady, boolean crowded) {
        float r = clampRoll(roll);
        if (crowded && specialReady && r < 0.22f) return ACTION_GUILLOTINE;
        if (r < 0.50f) return ACTION_NORMAL;
        if (r < 0.64f && heavyReady) return ACTION_HEAVY;
        if (r < 0.64f) return ACTION_NORMAL;
        if (r < 0.78f && specialReady) return ACTION_AXE;
        if (r < 0.78f) return ACTION_REPOSITION;
        if (r < 0.88f && specialReady) return ACTION_GUILLOTINE;
        if (r < 0.88f) return ACTION_NORMAL;
        return ACTION_REPOSITION;
    }

    /**
     * Rolls of 0.64 and above return ACTION_NONE. A missing special or jump turns its band into
     * REPOSITION.
     */
    public static int chooseFar(float roll, boolean specialReady, boolean jumpReady) {
        float r = clampRoll(roll);
        if (r < 0.22f) return specialReady ? ACTION_ISSEN : ACTION_REPOSITION;
        if (r < 0.42f) return jumpReady ? ACTION_JUMP : ACTION_REPOSITION;
        if (r < 0.64f) return ACTION_REPOSITION;
        return ACTION_NONE;
    }

    public static int chooseAmbush(float roll, boolean specialReady, boolean heavyReady) {
        float r = clampRoll(roll);
        // A failed AXE test falls through to the HEAVY test. For example, r = 0.1 with no special
        // but heavy ready gives HEAVY.
        if (r < 0.25f && specialReady) return ACTION_AXE;
        if (r < 0.50f && heavyReady) return ACTION_HEAVY;
        return ACTION_NORMAL;
    }

    private static float clampRoll(float roll) {
        return Math.max(0.0f, Math.min(0.999999f, roll));
    }
}
