// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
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

/** What a level offers to read and write (the reader, writer and entity getter folded in); Level implements it. */
public interface LevelAccessor extends BlockGetter {
    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter); // getEntitiesOfClass
    List<? extends Player> m_6907_(); // players
    RandomSource m_213780_(); // getRandom
    void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch); // playSound
    MinecraftServer m_7654_(); // getServer
    boolean m_151570_(BlockPos pos); // isOutsideBuildHeight
    boolean m_46805_(BlockPos pos); // hasChunkAt
    boolean m_5776_(); // isClientSide
    int m_6924_(Heightmap.Types type, int x, int z); // getHeight
    boolean m_46953_(BlockPos pos, boolean drop, Entity breaker); // destroyBlock
    boolean m_46961_(BlockPos pos, boolean drop); // destroyBlock
    boolean m_7471_(BlockPos pos, boolean isMoving); // removeBlock
    boolean m_7731_(BlockPos pos, BlockState state, int flags); // setBlock
    boolean m_7967_(Entity entity); // addFreshEntity
}
