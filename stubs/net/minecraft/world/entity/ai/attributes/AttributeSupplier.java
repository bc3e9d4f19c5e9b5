// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.ai.attributes;


public class AttributeSupplier {

    public static class Builder {
        public AttributeSupplier m_22265_() { return null; } // build
        public AttributeSupplier.Builder m_22268_(Attribute p0, double p1) { return this; } // add
    }
}
