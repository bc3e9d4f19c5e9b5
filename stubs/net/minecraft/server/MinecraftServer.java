// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    public ServerAdvancementManager m_129889_() { return null; } // getAdvancements
    public PlayerList m_6846_() { return null; } // getPlayerList
}
