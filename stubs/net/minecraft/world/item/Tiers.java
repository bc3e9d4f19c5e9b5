// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.item;


public enum Tiers implements Tier { WOOD, STONE, IRON, DIAMOND, GOLD, NETHERITE; }
