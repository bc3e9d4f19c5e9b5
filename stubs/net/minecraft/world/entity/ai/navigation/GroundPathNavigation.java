// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.ai.navigation;


public class GroundPathNavigation extends PathNavigation {
    public void m_26477_(boolean p0) { } // setCanOpenDoors
}
