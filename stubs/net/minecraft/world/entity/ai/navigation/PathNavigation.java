// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;

public abstract class PathNavigation {
    public boolean m_26571_() { return false; } // isDone
    public void m_26573_() { } // stop
    public boolean m_5624_(Entity p0, double p1) { return false; } // moveTo
}
