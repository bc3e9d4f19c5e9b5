// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    public MobEffect m_19472_(Attribute p0, String p1, double p2, AttributeModifier.Operation p3) { return this; } // addAttributeModifier
}
