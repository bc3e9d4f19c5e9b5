// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public void m_7021_(EnumSet<Goal.Flag> p0) { } // setFlags
    public boolean m_8036_() { return false; } // canUse
    public void m_8037_() { } // tick
    public void m_8041_() { } // stop
    public boolean m_8045_() { return false; } // canContinueToUse
    public void m_8056_() { } // start

    public enum Flag { MOVE, LOOK, JUMP, TARGET; }
}
