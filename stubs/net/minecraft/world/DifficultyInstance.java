// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world;

/** The local difficulty handed to finalizeSpawn; normal difficulty here. */
public class DifficultyInstance {
    public final float effectiveDifficulty;

    public DifficultyInstance(float effectiveDifficulty) { this.effectiveDifficulty = effectiveDifficulty; }
    public DifficultyInstance() { this(2.0F); }
}
