// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.effect;


public class MobEffectInstance {
    public int m_19564_() { return 0; } // getAmplifier
}
