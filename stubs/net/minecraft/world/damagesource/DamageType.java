// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.damagesource;


public final class DamageType {
}
