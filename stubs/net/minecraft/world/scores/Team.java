// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.scores;

public abstract class Team {
    public abstract String m_5758_(); // getName
}
