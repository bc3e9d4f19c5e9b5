// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

/** The attributes (with base values) a type of living entity has. */
public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    private AttributeSupplier(Map<Attribute, Double> values) { this.values = Map.copyOf(values); }

    public boolean hasAttribute(Attribute a) { return values.containsKey(a); }

    /** A fresh instance with the base value, or null if the type lacks the attribute. */
    public AttributeInstance createInstance(Attribute a) {
        Double base = values.get(a);
        return base == null ? null : new AttributeInstance(a, base);
    }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        public AttributeSupplier m_22265_() { return new AttributeSupplier(values); } // build
        public AttributeSupplier.Builder m_22268_(Attribute a, double base) { values.put(a, base); return this; } // add
        public AttributeSupplier.Builder m_22266_(Attribute a) { values.put(a, a.getDefaultValue()); return this; } // add
    }
}
