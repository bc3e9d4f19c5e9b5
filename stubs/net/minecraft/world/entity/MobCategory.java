// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.entity;


public enum MobCategory { MONSTER, CREATURE, AMBIENT, MISC; }
