// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Teams by name, and each member's (scoreboard name's) team. */
public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    /** Makes a new team; a name already taken throws IllegalArgumentException. */
    public PlayerTeam m_83492_(String name) { // addPlayerTeam
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        PlayerTeam team = new PlayerTeam(this, name);
        teams.put(name, team);
        return team;
    }

    public PlayerTeam m_83489_(String name) { return teams.get(name); } // getPlayerTeam
    public PlayerTeam m_83500_(String member) { return teamsByPlayer.get(member); } // getPlayersTeam

    /** Moves the member to the team (out of any other). */
    public boolean m_6546_(String member, PlayerTeam team) { // addPlayerToTeam
        PlayerTeam old = m_83500_(member);
        if (old != null) m_6519_(member, old);
        teamsByPlayer.put(member, team);
        team.getPlayers().add(member);
        return true;
    }

    /** Takes the member off the team; throws IllegalStateException if that is not the member's team. */
    public void m_6519_(String member, PlayerTeam team) { // removePlayerFromTeam
        if (m_83500_(member) != team) {
            throw new IllegalStateException("Player is either on another team or not on any team. Cannot remove from team '" + team.m_5758_() + "'.");
        }
        teamsByPlayer.remove(member);
        team.getPlayers().remove(member);
    }
}
