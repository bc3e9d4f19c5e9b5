// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.food;


public class FoodProperties {

    public static class Builder {
        public FoodProperties.Builder m_38758_(float p0) { return this; } // saturationMod
        public FoodProperties.Builder m_38760_(int p0) { return this; } // nutrition
        public FoodProperties.Builder m_38765_() { return this; } // alwaysEat
        public FoodProperties m_38767_() { return null; } // build
    }
}
