// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * A flat world: bedrock at the bottom (y = -64), stone up to groundHeight (exclusive), air above,
 * changed blocks kept in a map. Entities in a list. Sounds and block drops are recorded.
 */
public abstract class Level implements LevelAccessor {
    public static final int MIN_Y = -64, MAX_Y = 320;
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("minecraft", "overworld"));

    public record PlayedSound(Player except, SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {}
    public record BlockDrop(BlockPos pos, BlockState state, Entity breaker) {}

    public final RandomSource f_46441_ = RandomSource.m_216327_(); // random
    public final boolean f_46443_; // isClientSide
    /** Blocks below this y are stone (bedrock at MIN_Y); at and above it, air. */
    public int groundHeight = 64;
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    public final List<BlockDrop> drops = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entityList = new ArrayList<>();
    private final GameRules gameRules = new GameRules();
    private final Scoreboard scoreboard = new Scoreboard();
    private long gameTime;

    protected Level(boolean isClientSide) { this.f_46443_ = isClientSide; }

    // --- blocks ---
    @Override public BlockState m_8055_(BlockPos pos) { // getBlockState
        if (m_151570_(pos)) return Blocks.f_50016_.m_49966_();
        BlockState s = blocks.get(pos);
        if (s != null) return s;
        int y = pos.m_123342_();
        return (y == MIN_Y ? Blocks.f_50752_ : y < groundHeight ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_();
    }

    /** Sets the block; false outside the build height or when it is already that state. */
    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) { // setBlock
        if (m_151570_(pos) || m_8055_(pos) == state) return false;
        blocks.put(pos.m_7949_(), state);
        return true;
    }

    @Override public boolean m_7471_(BlockPos pos, boolean isMoving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); } // removeBlock
    @Override public boolean m_46961_(BlockPos pos, boolean drop) { return m_46953_(pos, drop, null); } // destroyBlock

    /** Sets air in place of a non-air block; with drop, the broken block is recorded in drops. */
    @Override public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) { // destroyBlock
        BlockState s = m_8055_(pos);
        if (s.m_60795_()) return false;
        if (drop) drops.add(new BlockDrop(pos.m_7949_(), s, breaker));
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** One above the highest block that is not air (motion-blocking types: that blocks motion or holds fluid). */
    @Override public int m_6924_(Heightmap.Types type, int x, int z) { // getHeight
        boolean any = type == Heightmap.Types.WORLD_SURFACE;
        for (int y = MAX_Y - 1; y >= MIN_Y; y--) {
            BlockPos p = new BlockPos(x, y, z);
            BlockState s = m_8055_(p);
            if (any ? !s.m_60795_() : !s.m_60812_(this, p).m_83281_() || !s.m_60819_().m_76178_()) return y + 1;
        }
        return MIN_Y;
    }

    @Override public boolean m_151570_(BlockPos pos) { return pos.m_123342_() < MIN_Y || pos.m_123342_() >= MAX_Y; } // isOutsideBuildHeight
    @Override public boolean m_46805_(BlockPos pos) { return true; } // hasChunkAt
    public boolean m_7966_(Player player, BlockPos pos) { return true; } // mayInteract

    // --- entities ---
    /** Posts EntityJoinLevelEvent; a cancelled event keeps the entity out. */
    @Override public boolean m_7967_(Entity entity) { // addFreshEntity
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        if (!entityList.contains(entity)) entityList.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) { entityList.remove(entity); }

    /** A snapshot of the entities in the level; removed ones are dropped first. */
    public List<Entity> entities() {
        entityList.removeIf(Entity::m_213877_);
        return new ArrayList<>(entityList);
    }

    public Entity m_6815_(int id) { // getEntity
        for (Entity e : entities()) if (e.m_19879_() == id) return e;
        return null;
    }

    @Override public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) { // getEntitiesOfClass
        List<T> out = new ArrayList<>();
        for (Entity e : entities()) {
            if (type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    @Override public List<? extends Player> m_6907_() { // players
        List<Player> out = new ArrayList<>();
        for (Entity e : entities()) if (e instanceof Player p) out.add(p);
        return out;
    }

    // --- the rest ---
    @Override public boolean m_5776_() { return f_46443_; } // isClientSide
    @Override public RandomSource m_213780_() { return f_46441_; } // getRandom
    public long m_46467_() { return gameTime; } // getGameTime
    public void tickTime() { gameTime++; }
    public GameRules m_46469_() { return gameRules; } // getGameRules
    public ResourceKey<Level> m_46472_() { return OVERWORLD; } // dimension
    public Scoreboard m_6188_() { return scoreboard; } // getScoreboard
    @Override public MinecraftServer m_7654_() { return null; } // getServer

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        playedSounds.add(new PlayedSound(except, sound, source, x, y, z, volume, pitch));
    }

    @Override public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }
}
