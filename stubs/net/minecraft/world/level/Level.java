// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.Scoreboard;

public abstract class Level implements LevelAccessor {
    public RandomSource f_46441_; // random
    public boolean f_46443_; // isClientSide
    public long m_46467_() { return 0; } // getGameTime
    public GameRules m_46469_() { return null; } // getGameRules
    public ResourceKey<Level> m_46472_() { return null; } // dimension
    public Scoreboard m_6188_() { return null; } // getScoreboard
    public void m_6263_(Player p0, double p1, double p2, double p3, SoundEvent p4, SoundSource p5, float p6, float p7) { } // playSound
    public Entity m_6815_(int p0) { return null; } // getEntity
    public boolean m_7966_(Player p0, BlockPos p1) { return false; } // mayInteract
}
