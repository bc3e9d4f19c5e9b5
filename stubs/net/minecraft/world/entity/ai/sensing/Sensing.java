// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;

public class Sensing {
    public boolean m_148306_(Entity p0) { return false; } // hasLineOfSight
}
