// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    public void m_24950_(double p0, double p1, double p2, float p3, float p4) { } // setLookAt
    public void m_24960_(Entity p0, float p1, float p2) { } // setLookAt
}
