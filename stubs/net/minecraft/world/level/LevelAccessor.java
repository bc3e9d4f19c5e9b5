// Stand-in for the host (not shipped): only what this mod calls.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor extends BlockGetter {
    default <T extends Entity> List<T> m_6443_(Class<T> p0, AABB p1, Predicate<? super T> p2) { return null; } // getEntitiesOfClass
    default List<? extends Player> m_6907_() { return null; } // players
    default RandomSource m_213780_() { return null; } // getRandom
    default void m_5594_(Player p0, BlockPos p1, SoundEvent p2, SoundSource p3, float p4, float p5) { } // playSound
    default MinecraftServer m_7654_() { return null; } // getServer
    default boolean m_151570_(BlockPos p0) { return false; } // isOutsideBuildHeight
    default boolean m_46805_(BlockPos p0) { return false; } // hasChunkAt
    default boolean m_5776_() { return false; } // isClientSide
    default int m_6924_(Heightmap.Types p0, int p1, int p2) { return 0; } // getHeight
    default boolean m_46953_(BlockPos p0, boolean p1, Entity p2) { return false; } // destroyBlock
    default boolean m_46961_(BlockPos p0, boolean p1) { return false; } // destroyBlock
    default boolean m_7471_(BlockPos p0, boolean p1) { return false; } // removeBlock
    default boolean m_7731_(BlockPos p0, BlockState p1, int p2) { return false; } // setBlock
    default boolean m_7967_(Entity p0) { return false; } // addFreshEntity
}
