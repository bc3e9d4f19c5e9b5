// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.scores;


public class Scoreboard {
    public void m_6519_(String p0, PlayerTeam p1) { } // removePlayerFromTeam
    public boolean m_6546_(String p0, PlayerTeam p1) { return false; } // addPlayerToTeam
    public PlayerTeam m_83489_(String p0) { return null; } // getPlayerTeam
    public PlayerTeam m_83492_(String p0) { return null; } // addPlayerTeam
    public PlayerTeam m_83500_(String p0) { return null; } // getPlayersTeam
}
