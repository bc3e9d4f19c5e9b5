// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.server;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    public Advancement m_136041_(ResourceLocation p0) { return null; } // getAdvancement
}
