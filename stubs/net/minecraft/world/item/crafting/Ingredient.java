// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.Item;

/** A set of items a recipe slot accepts. */
public final class Ingredient {
    public static final Ingredient f_43901_ = new Ingredient(List.of()); // EMPTY
    public final List<Item> items;

    private Ingredient(List<Item> items) { this.items = items; }
}
