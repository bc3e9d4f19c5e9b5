// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.server;

import net.minecraft.advancements.Advancement;

public class PlayerAdvancements {
    public boolean m_135988_(Advancement p0, String p1) { return false; } // award
}
