/*
 * Draws a texture-sheet particle whose sprite frame and f_107663_ rise and then fall on a schedule
 * keyed to the counter f_107224_. The nested Provider holds one SpriteSet and passes it to each
 * particle it builds from the given position and vx, vy, vz. On every tick the superclass update
 * runs first, and then the schedule overwrites the sprite, f_107663_ and f_107230_. m_6355_
 * returns 240 for every particle.
 */
package com.ElroVo.sakamoddays.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class KumanomiElectricParticle extends TextureSheetParticle {
    private final SpriteSet sprites;

    /**
     * Stores the velocity arguments unchanged and sets frame 0 of m_5819_ as the opening sprite.
     * It starts f_107230_ at 0, the same value the tick holds it at for the first two counts.
     */
    protected KumanomiElectricParticle(ClientLevel level, double x, double y, double z,
            double vx, double vy, double vz, SpriteSet sprites) {
        super(level, x, y, z);
        this.sprites = sprites;
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;
        this.f_107225_ = 12;
        this.f_107226_ = 0.0f;
        this.f_172258_ = 0.98f;
        this.f_107663_ = 1.0f;
        this.f_107230_ = 0.0f;
        m_108337_(this.sprites.m_5819_(0, 2));
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        // Skips the schedule whenever f_107220_ is true after the superclass update.
        if (this.f_107220_)
            return;

        // Below a count of 2, only f_107230_ is pinned to 0, and the sprite stays as the
        // constructor set it.
        if (this.f_107224_ < 2) {
            this.f_107230_ = 0.0f;
            return;
        }

        this.f_107230_ = 1.0f;

        // The frames run 0, 1, 2, 1, 0 over steps of two counts, and f_107663_ runs 0.1, 0.3, 0.5,
        // 0.3, 0.1 alongside them. For example, a count of 7 lands in the 6–7 branch, which gives
        // frame 2 and 0.5.
        if (this.f_107224_ < 4) {
            m_108337_(this.sprites.m_5819_(0, 2));
            this.f_107663_ = 0.1f;
        } else if (this.f_107224_ < 6) {
            m_108337_(this.sprites.m_5819_(1, 2));
            this.f_107663_ = 0.3f;
        } else if (this.f_107224_ < 8) {
            m_108337_(this.sprites.m_5819_(2, 2));
            this.f_107663_ = 0.5f;
        } else if (this.f_107224_ < 10) {
            m_108337_(this.sprites.m_5819_(1, 2));
            this.f_107663_ = 0.3f;
        } else {
            m_108337_(this.sprites.m_5819_(0, 2));
            this.f_107663_ = 0.1f;
            // Replaces the 1.0 set above, so only counts of 10 and higher end at 0.2.
            this.f_107230_ = 0.2f;
        }
    }

    @Override
    protected int m_6355_(float partialTick) {
        return 240;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /**
     * Every particle from one provider shares the SpriteSet passed in here, and the
     * SimpleParticleType argument is never read.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                double x, double y, double z,
                double vx, double vy, double vz) {
            return new KumanomiElectricParticle(level, x, y, z, vx, vy, vz, sprites);
        }
    }
}
