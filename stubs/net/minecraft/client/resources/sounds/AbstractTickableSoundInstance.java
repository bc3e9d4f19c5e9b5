// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.client.resources.sounds;


public abstract class AbstractTickableSoundInstance extends AbstractSoundInstance {
    public void m_119609_() { } // stop
    public void m_7788_() { } // tick
}
