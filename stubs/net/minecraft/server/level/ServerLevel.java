// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public int m_8767_(ParticleOptions p0, double p1, double p2, double p3, int p4, double p5, double p6, double p7, double p8) { return 0; } // sendParticles
}
