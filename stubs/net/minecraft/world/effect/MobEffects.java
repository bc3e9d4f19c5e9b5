// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.effect;


public final class MobEffects {
    public static MobEffect f_19596_ = null; // MOVEMENT_SPEED
    public static MobEffect f_19600_ = null; // DAMAGE_BOOST
    public static MobEffect f_19606_ = null; // DAMAGE_RESISTANCE
    public static MobEffect f_19616_ = null; // HEALTH_BOOST
}
