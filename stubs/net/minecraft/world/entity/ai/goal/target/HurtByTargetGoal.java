// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.ai.goal.Goal;

public class HurtByTargetGoal extends Goal {
}
