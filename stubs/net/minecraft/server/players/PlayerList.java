// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.server.players;

import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    public ServerPlayer m_11259_(UUID p0) { return null; } // getPlayer
}
