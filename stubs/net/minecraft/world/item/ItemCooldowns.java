// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.item;


public class ItemCooldowns {
    public boolean m_41519_(Item p0) { return false; } // isOnCooldown
    public void m_41524_(Item p0, int p1) { } // addCooldown
}
