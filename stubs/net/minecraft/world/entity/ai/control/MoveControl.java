// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.ai.control;


public class MoveControl {
    public void m_24988_(float p0, float p1) { } // strafe
}
