// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

/** Plays nothing: keeps the sounds that are playing and every sound ever played. */
public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();
    private final List<SoundInstance> played = new ArrayList<>();

    public void m_120367_(SoundInstance sound) { // play
        played.add(sound);
        if (sound instanceof TickableSoundInstance t && t.m_7801_()) return;
        playing.add(sound);
    }

    /** Host, once per client tick: ticks tickable sounds until they stop; a plain sound ends after one tick unless looping. */
    public void tick() {
        for (SoundInstance s : new ArrayList<>(playing)) {
            if (s instanceof TickableSoundInstance t) {
                if (!t.m_7801_()) t.m_7788_();
                if (t.m_7801_()) playing.remove(s);
            } else if (!s.isLooping()) {
                playing.remove(s);
            }
        }
    }

    /** Host: the sounds playing now. */
    public List<SoundInstance> playing() { return playing; }

    /** Host: every sound passed to m_120367_, in order. */
    public List<SoundInstance> played() { return played; }

    /** Host: stops everything (session reset). */
    public void stopAll() { playing.clear(); played.clear(); }
}
