// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.server.level;

import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public PlayerAdvancements m_8960_() { return null; } // getAdvancements
    public void m_8999_(ServerLevel p0, double p1, double p2, double p3, float p4, float p5) { } // teleportTo
}
