// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;

public class ItemEntity extends Entity {
}
