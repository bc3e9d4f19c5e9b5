// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.item;


public class TieredItem extends Item {
}
