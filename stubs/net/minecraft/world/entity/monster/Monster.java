// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.PathfinderMob;

public abstract class Monster extends PathfinderMob implements Enemy {
}
