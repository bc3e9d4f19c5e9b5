// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.level.material;


public final class FluidState {
    public boolean m_76178_() { return false; } // isEmpty
}
