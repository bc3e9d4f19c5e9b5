// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeInstance {
    public AttributeModifier m_22111_(UUID p0) { return null; } // getModifier
    public void m_22118_(AttributeModifier p0) { } // addPermanentModifier
    public void m_22120_(UUID p0) { } // removeModifier
}
