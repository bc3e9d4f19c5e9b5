// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final SoundEvent sound;
    protected final SoundSource source;
    protected final RandomSource random;
    protected float f_119573_ = 1.0F; // volume
    protected float f_119574_ = 1.0F; // pitch
    protected double f_119575_; // x
    protected double f_119576_; // y
    protected double f_119577_; // z
    protected boolean f_119578_; // looping
    protected int f_119579_; // delay

    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.sound = sound;
        this.source = source;
        this.random = random;
    }

    public SoundEvent getSoundEvent() { return sound; }
    public SoundSource getSource() { return source; }
    public boolean isLooping() { return f_119578_; }
    public int getDelay() { return f_119579_; }
    /**
     * getVolume and getPitch return the bare fields; Minecraft's multiply them by values sampled
     * from the resolved sound.
     */
    public float getVolume() { return f_119573_; }
    public float getPitch() { return f_119574_; }
    public double getX() { return f_119575_; }
    public double getY() { return f_119576_; }
    public double getZ() { return f_119577_; }
}
