// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Ticks left per item; the owner calls tick() once a game tick. */
public class ItemCooldowns {
    private final Map<Item, Integer> remaining = new HashMap<>();

    public void m_41524_(Item item, int ticks) { remaining.put(item, ticks); } // addCooldown
    public boolean m_41519_(Item item) { return remaining.getOrDefault(item, 0) > 0; } // isOnCooldown
    public int remainingTicks(Item item) { return remaining.getOrDefault(item, 0); }

    public void tick() {
        remaining.replaceAll((item, t) -> t - 1);
        remaining.values().removeIf(t -> t <= 0);
    }
}
