// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.scores;

import net.minecraft.ChatFormatting;

public class PlayerTeam extends Team {
    public void m_83351_(ChatFormatting p0) { } // setColor
}
