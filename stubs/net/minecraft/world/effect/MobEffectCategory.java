// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.effect;


public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL; }
