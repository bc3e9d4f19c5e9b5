// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.level.block;

/** A block's sound group; only its name and volume/pitch here (nothing is played). */
public class SoundType {
    public static final SoundType STONE = new SoundType("stone", 1.0F, 1.0F);
    public static final SoundType f_56749_ = new SoundType("anvil", 0.3F, 1.0F); // ANVIL
    public final String name;
    public final float volume, pitch;

    public SoundType(String name, float volume, float pitch) { this.name = name; this.volume = volume; this.pitch = pitch; }

    @Override public String toString() { return name; }
}
