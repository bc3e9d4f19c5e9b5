// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.ai.attributes;


public class AttributeModifier {
    public AttributeModifier.Operation m_22217_() { return null; } // getOperation
    public double m_22218_() { return 0; } // getAmount

    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL; }
}
