// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.server;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** One player's awarded criteria, per advancement. */
public class PlayerAdvancements {
    public final ServerPlayer player;
    private final Map<ResourceLocation, Set<String>> awarded = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) { this.player = player; }

    /** Records the criterion; true only the first time, and false for a criterion the advancement lacks. */
    public boolean m_135988_(Advancement advancement, String criterion) { // award
        if (advancement == null || !advancement.getCriteria().contains(criterion)) return false;
        return awarded.computeIfAbsent(advancement.getId(), k -> new LinkedHashSet<>()).add(criterion);
    }

    /** Whether every criterion of the advancement has been awarded. */
    public boolean isDone(Advancement advancement) {
        return awarded.getOrDefault(advancement.getId(), Set.of()).containsAll(advancement.getCriteria());
    }

    public Set<String> awardedCriteria(Advancement advancement) {
        return Set.copyOf(awarded.getOrDefault(advancement.getId(), Set.of()));
    }
}
