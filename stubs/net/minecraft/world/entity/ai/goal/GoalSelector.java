// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.ai.goal;


public class GoalSelector {
    public void m_25352_(int p0, Goal p1) { } // addGoal
}
