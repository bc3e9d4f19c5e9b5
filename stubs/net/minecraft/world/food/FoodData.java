// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.food;


public class FoodData {
    public void m_38705_(int p0) { } // setFoodLevel
    public void m_38717_(float p0) { } // setSaturation
}
