// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.server;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

/** The server's advancements, read from the class path on first request. */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, Optional<Advancement>> loaded = new ConcurrentHashMap<>();

    public Advancement m_136041_(ResourceLocation id) { // getAdvancement
        return loaded.computeIfAbsent(id, k -> Optional.ofNullable(Advancement.load(k))).orElse(null);
    }
}
