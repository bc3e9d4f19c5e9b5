// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.item.crafting;


public final class Ingredient {
    public static Ingredient f_43901_ = null; // EMPTY
}
