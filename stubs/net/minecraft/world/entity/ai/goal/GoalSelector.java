// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** Runs goals by priority (lower number first) and flags: one running goal per flag. */
public class GoalSelector {
    public static final class WrappedGoal {
        public final int priority;
        public final Goal goal;
        boolean running;

        WrappedGoal(int priority, Goal goal) { this.priority = priority; this.goal = goal; }

        public boolean isRunning() { return running; }
    }

    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> locks = new EnumMap<>(Goal.Flag.class);

    /**
     * Goals are kept sorted by priority here, with equal priorities in the order added; the real
     * selector keeps them only in insertion order.
     */
    public void m_25352_(int priority, Goal goal) { // addGoal
        int i = 0;
        while (i < goals.size() && goals.get(i).priority <= priority) i++;
        goals.add(i, new WrappedGoal(priority, goal));
    }

    public List<WrappedGoal> getAvailableGoals() { return goals; }

    public List<Goal> getRunningGoals() {
        List<Goal> out = new ArrayList<>();
        for (WrappedGoal w : goals) if (w.running) out.add(w.goal);
        return out;
    }

    /** One server tick: stop what can't continue, start what can (taking flags from higher numbers), tick what runs. */
    public void tick() {
        // There are no disabled flags here, so a goal stops only when it can't continue.
        for (WrappedGoal w : goals) if (w.running && !w.goal.m_8045_()) stop(w);
        for (WrappedGoal w : goals) {
            if (w.running || !canTakeFlags(w) || !w.goal.m_8036_()) continue;
            for (Goal.Flag f : w.goal.getFlags()) {
                WrappedGoal holder = locks.get(f);
                if (holder != null && holder.running) stop(holder);
                locks.put(f, w);
            }
            w.running = true;
            w.goal.m_8056_();
        }
        for (WrappedGoal w : goals) if (w.running) w.goal.m_8037_();
    }

    private boolean canTakeFlags(WrappedGoal w) {
        for (Goal.Flag f : w.goal.getFlags()) {
            WrappedGoal holder = locks.get(f);
            if (holder != null && holder.running && (holder.priority <= w.priority || !holder.goal.isInterruptable())) return false;
        }
        return true;
    }

    private void stop(WrappedGoal w) {
        w.running = false;
        w.goal.m_8041_();
        locks.values().removeIf(h -> h == w);
    }
}
