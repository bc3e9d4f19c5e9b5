// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

public class Villager extends AbstractVillager {
    public static AttributeSupplier.Builder m_35503_() { return null; } // createAttributes
}
