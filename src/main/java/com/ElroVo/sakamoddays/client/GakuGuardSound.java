/*
 * A looping sound that follows one client player: it starts at the player's position, copies their
 * coordinates on every sound tick, and stops itself once the player entity is removed.
 * stopGuardSound lets GakuGuardSoundManager end it early.
 */
package com.ElroVo.sakamoddays.client;

import com.ElroVo.sakamoddays.sound.ModSounds;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class GakuGuardSound extends AbstractTickableSoundInstance {
    private final AbstractClientPlayer player;

    public GakuGuardSound(AbstractClientPlayer player) {
        super(ModSounds.GAKU_GUARD.get(), SoundSource.PLAYERS, RandomSource.m_216327_());
        this.player = player;
        // Loops with no delay between repeats, at 0.7 volume and normal pitch, until stopped.
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119573_ = 0.7F;
        this.f_119574_ = 1.0F;
        // Seeded from the player so that the first frame already plays where they stand.
        this.f_119575_ = player.m_20185_();
        this.f_119576_ = player.m_20186_();
        this.f_119577_ = player.m_20189_();
    }

    @Override
    public void m_7788_() {
        // A removed player ends the sound and skips the position copy.
        if (this.player.m_213877_()) {
            this.m_119609_();

            return;
        }

        this.f_119575_ = this.player.m_20185_();
        this.f_119576_ = this.player.m_20186_();
        this.f_119577_ = this.player.m_20189_();
    }

    public void stopGuardSound() {
        this.m_119609_();
    }
}
