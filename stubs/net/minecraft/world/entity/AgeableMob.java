// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;

public abstract class AgeableMob extends PathfinderMob {
    public AgeableMob m_142606_(ServerLevel p0, AgeableMob p1) { return this; } // getBreedOffspring
}
