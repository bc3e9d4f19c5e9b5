// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.ai.goal;


public class RandomStrollGoal extends Goal {
}
