// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.scores;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.ChatFormatting;

public class PlayerTeam extends Team {
    private final Scoreboard scoreboard;
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();
    private ChatFormatting color = ChatFormatting.RESET;

    public PlayerTeam(Scoreboard scoreboard, String name) { this.scoreboard = scoreboard; this.name = name; }

    @Override public String m_5758_() { return name; } // getName
    public void m_83351_(ChatFormatting color) { this.color = color; } // setColor
    public ChatFormatting getColor() { return color; }
    /** The scoreboard names of the members. */
    public Set<String> getPlayers() { return players; }
}
