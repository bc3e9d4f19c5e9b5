// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

/** Boolean game rules only; each is true unless set otherwise. */
public class GameRules {
    public static final GameRules.Key<GameRules.BooleanValue> f_46132_ = new Key<>("mobGriefing"); // RULE_MOBGRIEFING
    private final Map<Key<BooleanValue>, Boolean> values = new HashMap<>();

    public boolean m_46207_(GameRules.Key<GameRules.BooleanValue> key) { return values.getOrDefault(key, true); } // getBoolean
    public void setBoolean(GameRules.Key<GameRules.BooleanValue> key, boolean value) { values.put(key, value); }

    public static final class Key<T> {
        public final String id;

        public Key(String id) { this.id = id; }

        @Override public String toString() { return id; }
    }

    public static class BooleanValue {
    }
}
