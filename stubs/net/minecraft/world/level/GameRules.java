// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.level;


public class GameRules {
    public static GameRules.Key<GameRules.BooleanValue> f_46132_ = null; // RULE_MOBGRIEFING
    public boolean m_46207_(GameRules.Key<GameRules.BooleanValue> p0) { return false; } // getBoolean

    public static final class Key<T> {
    }

    public static class BooleanValue {
    }
}
