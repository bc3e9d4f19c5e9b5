// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.level.block;


public class SoundType {
    public static SoundType f_56749_ = null; // ANVIL
}
