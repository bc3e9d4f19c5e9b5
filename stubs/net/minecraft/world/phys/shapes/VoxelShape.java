// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.phys.shapes;


public final class VoxelShape {
    public boolean m_83281_() { return false; } // isEmpty
}
