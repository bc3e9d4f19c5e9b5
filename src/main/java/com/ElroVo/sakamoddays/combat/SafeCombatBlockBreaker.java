/*
 * Turns a player's combat action into block destruction in a Forge server level, either right away
 * or through budgeted per-dimension job queues. The queue* methods gather a shape of candidate
 * positions into a LinkedHashSet, shuffle them, and hand them to enqueue, which stores a BreakJob
 * under the level's dimension key in JOBS. onLevelTick then drains those jobs at the end of each
 * server tick, one candidate per visit, and the two break* methods instead call tryDestroy
 * directly for every cell that passes a random roll. All paths meet in tryDestroy, which filters a
 * position, removes or launches the block, and plays at most one rate-limited sound through
 * playCombatBreakSound. onLevelUnload clears both static maps for the unloaded dimension.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.sound.ModSounds;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Central block destruction for combat actions.
 *
 * <p>This is deliberately not a full explosion system. Queued jobs are processed with hard per-tick
 * budgets for block checks and successful destructions, and pending jobs are capped per dimension.
 * Callers request a shape (impact sphere, jump ring, front area, or line segment).</p>
 */
@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SafeCombatBlockBreaker {
    /**
     * Per-dimension, per-tick budgets shared by every queued job in that dimension: the tick loop
     * stops once 8 blocks are gone or 96 candidates have been examined, whichever comes first.
     */
    private static final int MAX_DESTROYED_PER_LEVEL_TICK = 8;
    private static final int MAX_CHECKS_PER_LEVEL_TICK = 96;
    /**
     * Once a dimension already holds 8 jobs, enqueue drops new requests instead of waiting.
     */
    private static final int MAX_PENDING_JOBS_PER_LEVEL = 8;
    /**
     * A job stays alive while its expiry tick, the enqueue tick plus 60, is at or after the
     * current tick; candidates left after that are discarded.
     */
    private static final long JOB_LIFETIME_TICKS = 60L;
    /**
     * Blocks whose m_60800_ value is above this, or negative, are never broken by tryDestroy.
     */
    private static final float MAX_DESTROY_SPEED = 12.0F;
    private static final int JUMP_MAX_BLOCKS = 32;
    private static final int HEAVY_FRONT_MAX_BLOCKS = 60;
    private static final float HEAVY_FRONT_FLYING_BLOCK_CHANCE = 0.05F;
    private static final int SUPER_HEAVY_MAX_BLOCKS = 180;
    private static final float SUPER_HEAVY_FLYING_BLOCK_CHANCE = 0.05F;
    /**
     * One FIFO of pending jobs per dimension key; a queue is added on first enqueue and removed
     * when the tick loop empties it or the level unloads.
     */
    private static final Map<ResourceKey<Level>, Queue<BreakJob>> JOBS = new ConcurrentHashMap<>();
    private static final long BREAK_SOUND_COOLDOWN_TICKS = 3L;
    /**
     * Per-dimension tick before which no break sound plays; a missing entry counts as 0, so the
     * first sound is never held back.
     */
    private static final Map<ResourceKey<Level>, Long> NEXT_BREAK_SOUND_TICK = new ConcurrentHashMap<>();

    private SafeCombatBlockBreaker() {
    }

    /**
     * Queues every block whose offset from center lies within a sphere of the given radius.
     * Example: radius 1.5 gives ceilRadius 2 and radiusSqr 2.25, so offsets with squared length 0,
     * 1 or 2 pass: 1 + 6 + 12 = 19 positions.
     */
    public static void queueImpactBreak(ServerPlayer player, BlockPos center, double radius, int maxBlocks, float flyingBlockChance) {
        if (!(player.m_9236_() instanceof ServerLevel level) || radius <= 0.0 || maxBlocks <= 0) {
            return;
        }
        int ceilRadius = (int) Math.ceil(radius);
        double radiusSqr = radius * radius;
        Set<BlockPos> unique = new LinkedHashSet<>();
        for (int x = -ceilRadius; x <= ceilRadius; x++) {
            for (int y = -ceilRadius; y <= ceilRadius; y++) {
                for (int z = -ceilRadius; z <= ceilRadius; z++) {
                    // Distance is measured between block corners in integer offsets, so the sphere
                    // is centred on the corner of center rather than its middle.
                    double distanceSqr = x * x + y * y + z * z;
                    if (distanceSqr > radiusSqr) {
                        continue;
                    }
                    unique.add(center.m_7918_(x, y, z));
                }
            }
        }
        // The shuffle seed comes from the level's random source, so a capped job breaks a
        // scattered subset rather than the first rows of the scan.
        enqueue(level, player, shuffled(unique, level.m_213780_().m_188505_()), maxBlocks, flyingBlockChance);
    }

    /**
     * Rounds the impact point to a BlockPos with m_274446_ and delegates to the BlockPos overload.
     */
    public static void queueImpactBreak(ServerPlayer player, Vec3 impactPos, double radius, int maxBlocks, float flyingBlockChance) {
        queueImpactBreak(player, BlockPos.m_274446_(impactPos), radius, maxBlocks, flyingBlockChance);
    }

    /**
     * Queues a box in front of the player: depth from minimumDistance to maximumDistance sampled
     * every 0.75, width sampled every 1.0 across both sides, and every whole Y offset in the
     * range. Example: depths 0.75 to 3.0 give samples 0.75, 1.5, 2.25, 3.0; the 0.001 slack keeps
     * the last one despite floating-point drift.
     */
    public static void queueFrontBreak(ServerPlayer player, double minimumDistance, double maximumDistance, double halfWidth, int minYOffset, int maxYOffset, int maxBlocks, float flyingBlockChance) {
        if (!(player.m_9236_() instanceof ServerLevel level) || maximumDistance < minimumDistance || halfWidth < 0.0 || maxYOffset < minYOffset || maxBlocks <= 0) {
            return;
        }
        Vec3 look = player.m_20154_();
        // The look vector is flattened to the horizontal plane; when looking nearly straight up or
        // down its squared length falls below 0.0001, so +Z is used instead of normalising a
        // near-zero vector.
        Vec3 forward = new Vec3(look.f_82479_, 0.0, look.f_82481_);
        if (forward.m_82556_() < 0.0001) {
            forward = new Vec3(0.0, 0.0, 1.0);
        } else {
            forward = forward.m_82541_();
        }
        // A horizontal vector perpendicular to forward; since side runs from -halfWidth to
        // +halfWidth, its sign does not matter.
        Vec3 right = new Vec3(-forward.f_82481_, 0.0, forward.f_82479_);
        Set<BlockPos> unique = new LinkedHashSet<>();
        for (double distance = minimumDistance; distance <= maximumDistance + 0.001; distance += 0.75) {
            for (double side = -halfWidth; side <= halfWidth + 0.001; side += 1.0) {
                for (int y = minYOffset; y <= maxYOffset; y++) {
                    double x = player.m_20185_() + forward.f_82479_ * distance + right.f_82479_ * side;
                    double z = player.m_20189_() + forward.f_82481_ * distance + right.f_82481_ * side;
                    unique.add(BlockPos.m_274561_(x, player.m_20186_() + y, z));
                }
            }
        }
        enqueue(level, player, shuffled(unique, level.m_213780_().m_188505_()), maxBlocks, flyingBlockChance);
    }

    /**
     * Queues a tube along the full look direction, vertical part included. Sample points start
     * startDistance ahead of m_146892_ (negative values clamp to 0) and step 0.5 up to length;
     * each point adds a sphere of the given radius. Example: length 3 and radius 0 give 7 samples,
     * each adding only its own block.
     */
    public static void queueLineBreak(ServerPlayer player, double startDistance, double length, double radius, int maxBlocks, float flyingBlockChance) {
        if (!(player.m_9236_() instanceof ServerLevel level) || length <= 0.0 || radius < 0.0 || maxBlocks <= 0) {
            return;
        }
        Vec3 direction = player.m_20154_();
        // Unlike the front break, a near-zero look vector aborts the request rather than falling
        // back to a default.
        if (direction.m_82556_() < 0.0001) {
            return;
        }
        direction = direction.m_82541_();
        Vec3 start = player.m_146892_().m_82549_(direction.m_82490_(Math.max(0.0, startDistance)));
        int blockRadius = (int) Math.ceil(radius);
        double radiusSqr = radius * radius;
        Set<BlockPos> unique = new LinkedHashSet<>();
        for (double distance = 0.0; distance <= length + 0.001; distance += 0.5) {
            Vec3 point = start.m_82549_(direction.m_82490_(distance));
            BlockPos center = BlockPos.m_274446_(point);
            for (int x = -blockRadius; x <= blockRadius; x++) {
                for (int y = -blockRadius; y <= blockRadius; y++) {
                    for (int z = -blockRadius; z <= blockRadius; z++) {
                        double distanceSqr = x * x + y * y + z * z;
                        if (distanceSqr > radiusSqr) {
                            continue;
                        }
                        unique.add(center.m_7918_(x, y, z));
                    }
                }
            }
        }
        enqueue(level, player, shuffled(unique, level.m_213780_().m_188505_()), maxBlocks, flyingBlockChance);
    }

    /**
     * Queues a landing crater: the two blocks under the player plus five rings. At most 32 blocks
     * are broken, none launched, and the 1,800 ring points (12 per unit of radius, times three
     * heights) collapse to far fewer positions because rounding maps neighbouring angles to the
     * same block.
     */
    public static void queueJumpImpact(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        BlockPos center = player.m_20183_();
        Set<BlockPos> unique = new LinkedHashSet<>();
        // The two blocks below the player, then rings of radius 1 to 5 around the landing spot,
        // each covering three blocks of height around the ground level.
        unique.add(center.m_7495_());
        unique.add(center.m_6625_(2));
        for (int radius = 1; radius <= 5; radius++) {
            // Point count grows with the radius so the circumference stays roughly evenly covered,
            // at about two points per block of arc length.
            int pointCount = radius * 12;
            for (int i = 0; i < pointCount; i++) {
                double angle = (Math.PI * 2.0 * i) / pointCount;
                int offsetX = (int) Math.round(Math.cos(angle) * radius);
                int offsetZ = (int) Math.round(Math.sin(angle) * radius);
                BlockPos surface = center.m_7918_(offsetX, -1, offsetZ);
                unique.add(surface.m_7494_());
                unique.add(surface);
                unique.add(surface.m_7495_());
            }
        }
        enqueue(level, player, shuffled(unique, level.m_213780_().m_188505_()), JUMP_MAX_BLOCKS, 0.0F);
    }

    /**
     * Heavy close-range smash.
     *
     * <p>Carves an area immediately in front of the player, up to six blocks high. Blocks are
     * destroyed right away instead of being queued; each block breaks by chance, which falls
     * with distance and rises with height, and a few of them are launched as flying blocks. Like a
     * queued job, it breaks nothing while GameRules.f_46132_ is off.</p>
     */
    public static void breakHeavyFront(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level) || !level.m_46469_().m_46207_(GameRules.f_46132_)) {
            return;
        }

        // Same flattened forward and perpendicular right vectors as queueFrontBreak, with the same
        // +Z fallback when looking straight up or down.
        Vec3 look = player.m_20154_();
        Vec3 forward = new Vec3(look.f_82479_, 0.0, look.f_82481_);

        if (forward.m_82556_() < 0.0001) {
            forward = new Vec3(0.0, 0.0, 1.0);
        } else {
            forward = forward.m_82541_();
        }

        Vec3 right = new Vec3(-forward.f_82481_, 0.0, forward.f_82479_);

        double minimumDistance = 0.75;
        double maximumDistance = 3.0;
        for (double distance = minimumDistance; distance <= maximumDistance; distance += 0.75) {
            // Distance chance falls linearly from 1.0 at 0.75 to 0.75 at 3.0: samples 0.75, 1.5,
            // 2.25, 3.0 give 1.0, about 0.917, about 0.833 and 0.75. The height bonus adds 0.07
            // per layer, so at distance 3.0 layer 4 reaches 1.03 and is capped to a certain break.
            double normalizedDistance = (distance - minimumDistance) / (maximumDistance - minimumDistance);
            float distanceDestroyChance = (float) (1.0 - normalizedDistance * 0.25);

            for (double side = -3.0; side <= 3.0; side += 1.0) {
                for (int y = 0; y < 6; y++) {
                    float heightBonus = y * 0.07F;
                    float finalDestroyChance = Math.min(1.0F, distanceDestroyChance + heightBonus);

                    // The roll happens before the position is computed, so a skipped cell costs no
                    // block lookup. The grid is 4 depths by 7 side offsets by 6 layers, 168 cells
                    // at most.
                    if (level.f_46441_.m_188501_() > finalDestroyChance) {
                        continue;
                    }
                    double x = player.m_20185_() + forward.f_82479_ * distance + right.f_82479_ * side;
                    double z = player.m_20189_() + forward.f_82481_ * distance + right.f_82481_ * side;
                    BlockPos pos = BlockPos.m_274561_(x, player.m_20186_() + y, z);
                    tryDestroy(level, player, pos, HEAVY_FRONT_FLYING_BLOCK_CHANCE);
                }
            }
        }
    }

    /**
     * A disc of radius 10 centred one block below the player, six layers high. Every block breaks
     * immediately in this one call, up to 317 columns times 6 layers, unless GameRules.f_46132_ is
     * off.
     */
    public static void breakSuperHeavySweep(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level) || !level.m_46469_().m_46207_(GameRules.f_46132_)) {
            return;
        }

        // The disc sits one block below the player's position, so layer 0 is the floor the player
        // stands on.
        BlockPos center = player.m_20183_().m_7495_();

        int radius = 10;
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                double distance = Math.sqrt(x * x + z * z);

                if (distance > radius) {
                    continue;
                }

                double normalizedDistance = distance / radius;

                // The chance runs from 1.0 at the centre column to 0.5 at the rim, plus 0.12 per
                // layer. Example: a rim column on layer 0 breaks half the time, while its layer 5
                // sum is 1.1, capped to 1.
                float distanceDestroyChance = (float) (1.0 - normalizedDistance * 0.5);

                for (int y = 0; y < 6; y++) {
                    float heightBonus = y * 0.12F;
                    float finalDestroyChance = Math.min(1.0F, distanceDestroyChance + heightBonus);

                    if (level.f_46441_.m_188501_() > finalDestroyChance) {
                        continue;
                    }

                    BlockPos pos = center.m_7918_(x, y, z);
                    tryDestroy(level, player, pos, SUPER_HEAVY_FLYING_BLOCK_CHANCE);
                }
            }
        }
    }


    /**
     * Copies the set in its insertion order before shuffling, so the same positions and seed
     * always give the same order.
     */
    private static List<BlockPos> shuffled(Set<BlockPos> positions, long seed) {
        List<BlockPos> result = new ArrayList<>(positions);
        Collections.shuffle(result, new Random(seed));
        return result;
    }

    /**
     * Drops the request when there are no positions, when GameRules.f_46132_ is off, or when the
     * dimension already holds MAX_PENDING_JOBS_PER_LEVEL jobs; the rule is checked again by
     * neither the tick loop nor tryDestroy.
     */
    private static void enqueue(ServerLevel level, ServerPlayer player, List<BlockPos> positions, int maxBlocks, float flyingBlockChance) {
        if (positions.isEmpty() || !level.m_46469_().m_46207_(GameRules.f_46132_)) {
            return;
        }
        Queue<BreakJob> queue = JOBS.computeIfAbsent(level.m_46472_(), unused -> new ConcurrentLinkedQueue<>());
        if (queue.size() >= MAX_PENDING_JOBS_PER_LEVEL) {
            return;
        }
        // The job keeps only the owner's UUID; onLevelTick looks the player up again on every
        // visit.
        queue.offer(new BreakJob(player.m_20148_(), new ArrayDeque<>(positions), maxBlocks, level.m_46467_() + JOB_LIFETIME_TICKS, flyingBlockChance));
    }

    /**
     * Processes jobs round-robin: each pass takes the head job, examines one candidate and puts
     * the job back at the tail, so several jobs advance side by side. Only the END phase on a
     * ServerLevel for which m_5776_ is false does any work.
     */
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.level.m_5776_() || !(event.level instanceof ServerLevel level)) {
            return;
        }

        Queue<BreakJob> queue = JOBS.get(level.m_46472_());
        if (queue == null || queue.isEmpty()) {
            return;
        }

        int destroyed = 0;
        int checked = 0;
        // Example: one job with 40 candidates and maxBlocks 10 is re-offered after each candidate,
        // so it can spend 8 destructions this tick and finish the remaining 2 on a later tick,
        // within the 96-check cap.
        while (destroyed < MAX_DESTROYED_PER_LEVEL_TICK
                && checked < MAX_CHECKS_PER_LEVEL_TICK
                && !queue.isEmpty()) {
            BreakJob job = queue.poll();
            if (job == null) {
                break;
            }
            // Jobs that are expired, used up or out of candidates are dropped by not re-offering
            // them; this does not count against the check budget.
            if (job.expiresAtTick < level.m_46467_() || job.remainingBlocks <= 0 || job.candidates.isEmpty()) {
                continue;
            }
            // The owner must still be online and in this same level; otherwise the whole job is
            // dropped.
            ServerPlayer owner = level.m_7654_().m_6846_().m_11259_(job.ownerId);
            if (owner == null || owner.m_9236_() != level) {
                continue;
            }

            // Every candidate examined uses one check, whether or not tryDestroy succeeds.
            BlockPos pos = job.candidates.poll();
            checked++;
            if (pos != null && tryDestroy(level, owner, pos, job.flyingBlockChance)) {
                job.remainingBlocks--;
                destroyed++;
            }

            // Re-offered only while it still has budget, candidates and time left, so a finished
            // job leaves the queue right here.
            if (job.remainingBlocks > 0 && !job.candidates.isEmpty() && job.expiresAtTick >= level.m_46467_()) {
                queue.offer(job);
            }
        }
        // Two-argument remove deletes the entry only if the map still holds this same queue
        // object.
        if (queue.isEmpty()) {
            JOBS.remove(level.m_46472_(), queue);
        }
    }

    /**
     * Returns true when the block is gone or launched as a FallingBlockEntity, which is what
     * counts against a job's remainingBlocks. Returns false if pos fails m_46805_, passes
     * m_151570_, or fails m_7966_ for the owner.
     */
    private static boolean tryDestroy(ServerLevel level, ServerPlayer owner, BlockPos pos, float flyingBlockChance) {
        if (!level.m_46805_(pos) || level.m_151570_(pos) || !level.m_7966_(owner, pos)) {
            return false;
        }

        BlockState state = level.m_8055_(pos);

        // Skip air, blocks with a block entity and blocks holding a fluid.
        if (state.m_60795_() || state.m_155947_() || !state.m_60819_().m_76178_()) {
            return false;
        }

        // A block is kept when the one above it is a FallingBlock, unless the position above
        // itself passes m_151570_, in which case it is not read at all.
        BlockPos abovePos = pos.m_7494_();
        if (!level.m_151570_(abovePos)
                && level.m_8055_(abovePos).m_60734_() instanceof FallingBlock) {
            return false;
        }

        float destroySpeed = state.m_60800_(level, pos);

        // Negative values and values above MAX_DESTROY_SPEED are rejected, so only the lower range
        // of m_60800_ results can break.
        if (destroySpeed < 0.0F || destroySpeed > MAX_DESTROY_SPEED) {
            return false;
        }

        // A launched block counts as destroyed without m_7471_ being called; m_201971_ is given
        // the state read earlier.
        if (flyingBlockChance > 0.0F && level.f_46441_.m_188501_() < flyingBlockChance) {
            FallingBlockEntity fallingBlock = FallingBlockEntity.m_201971_(level, pos, state);

            // Horizontal push points from the owner to the block centre. Example: block at x 10, z
            // 5 with owner at x 8.5, z 5.5 gives dx 2.0, dz 0, which normalises to (1, 0).
            double dx = pos.m_123341_() + 0.5 - owner.m_20185_();
            double dz = pos.m_123343_() + 0.5 - owner.m_20189_();

            double length = Math.sqrt(dx * dx + dz * dz);

            // A block almost directly under or over the owner gets a random horizontal direction
            // instead, since the owner-to-block vector is too short to point anywhere useful.
            if (length < 0.1) {
                dx = level.f_46441_.m_188500_() - 0.5;
                dz = level.f_46441_.m_188500_() - 0.5;
                length = Math.sqrt(dx * dx + dz * dz);
            }

            if (length > 0.001) {
                dx /= length;
                dz /= length;
            }

            // Horizontal speed is 0.45 plus up to 0.35 and upward speed 0.75 plus up to 0.55, each
            // from a fresh roll of the level random.
            double horizontalPower = 0.45 + level.f_46441_.m_188500_() * 0.35;
            double verticalPower = 0.75 + level.f_46441_.m_188500_() * 0.55;

            fallingBlock.m_20334_(dx * horizontalPower, verticalPower, dz * horizontalPower);
            fallingBlock.f_19864_ = true;

            playCombatBreakSound(level, pos, state);

            return true;
        }

        // The false argument is passed through to m_7471_, and the sound plays only if that call
        // reports success.
        boolean destroyed = level.m_7471_(pos, false);

        if (destroyed) {
            playCombatBreakSound(level, pos, state);
        }

        return destroyed;
    }

    /**
     * Plays at most one sound, with glass checked before wood before stone-like, so a state
     * matching more than one category gets the first match. States matching none play nothing and
     * leave the cooldown untouched.
     */
    private static void playCombatBreakSound(ServerLevel level, BlockPos pos, BlockState state) {
        long currentTick = level.m_46467_();
        ResourceKey<Level> dimension = level.m_46472_();
        long nextAllowedTick = NEXT_BREAK_SOUND_TICK.getOrDefault(dimension, 0L);

        // Example: a sound at tick 100 sets the next allowed tick to 103, so breaks at ticks 101
        // and 102 in the same dimension are silent.
        if (currentTick < nextAllowedTick) {
            return;
        }

        if (isGlassBlock(state)) {
            level.m_5594_(
                    null,
                    pos,
                    ModSounds.GLASS.get(),
                    SoundSource.BLOCKS,
                    1.0F,
                    randomBreakPitch(level)
            );

            setBreakSoundCooldown(level);
            return;
        }

        if (isWoodBlock(state)) {
            level.m_5594_(
                    null,
                    pos,
                    ModSounds.PLANT.get(),
                    SoundSource.BLOCKS,
                    1.0F,
                    randomBreakPitch(level)
            );

            setBreakSoundCooldown(level);
            return;
        }

        if (isStoneLikeBlock(state)) {
            level.m_5594_(
                    null,
                    pos,
                    ModSounds.STONE.get(),
                    SoundSource.BLOCKS,
                    1.0F,
                    randomBreakPitch(level)
            );

            setBreakSoundCooldown(level);
        }
    }

    /**
     * Shared by every block in the dimension, whichever job or direct break triggered the sound.
     */
    private static void setBreakSoundCooldown(ServerLevel level) {
        NEXT_BREAK_SOUND_TICK.put(level.m_46472_(), level.m_46467_() + BREAK_SOUND_COOLDOWN_TICKS);
    }

    /**
     * True when the state carries any of three BlockTags tags.
     */
    private static boolean isWoodBlock(BlockState state) {
        return state.m_204336_(BlockTags.f_13106_)
                || state.m_204336_(BlockTags.f_13090_)
                || state.m_204336_(BlockTags.f_144280_);
    }

    /**
     * Matches by exact block, true for the 35 listed Blocks constants only.
     */
    private static boolean isGlassBlock(BlockState state) {
        return state.m_60713_(Blocks.f_50058_)
                || state.m_60713_(Blocks.f_50185_)
                || state.m_60713_(Blocks.f_152498_)
                || state.m_60713_(Blocks.f_50147_)
                || state.m_60713_(Blocks.f_50148_)
                || state.m_60713_(Blocks.f_50202_)
                || state.m_60713_(Blocks.f_50203_)
                || state.m_60713_(Blocks.f_50204_)
                || state.m_60713_(Blocks.f_50205_)
                || state.m_60713_(Blocks.f_50206_)
                || state.m_60713_(Blocks.f_50207_)
                || state.m_60713_(Blocks.f_50208_)
                || state.m_60713_(Blocks.f_50209_)
                || state.m_60713_(Blocks.f_50210_)
                || state.m_60713_(Blocks.f_50211_)
                || state.m_60713_(Blocks.f_50212_)
                || state.m_60713_(Blocks.f_50213_)
                || state.m_60713_(Blocks.f_50214_)
                || state.m_60713_(Blocks.f_50215_)
                || state.m_60713_(Blocks.f_50303_)
                || state.m_60713_(Blocks.f_50304_)
                || state.m_60713_(Blocks.f_50305_)
                || state.m_60713_(Blocks.f_50306_)
                || state.m_60713_(Blocks.f_50307_)
                || state.m_60713_(Blocks.f_50361_)
                || state.m_60713_(Blocks.f_50362_)
                || state.m_60713_(Blocks.f_50363_)
                || state.m_60713_(Blocks.f_50364_)
                || state.m_60713_(Blocks.f_50365_)
                || state.m_60713_(Blocks.f_50366_)
                || state.m_60713_(Blocks.f_50367_)
                || state.m_60713_(Blocks.f_50368_)
                || state.m_60713_(Blocks.f_50369_)
                || state.m_60713_(Blocks.f_50370_)
                || state.m_60713_(Blocks.f_50371_);
    }

    /**
     * True when the state carries any of three BlockTags tags, or else is one of seven listed
     * blocks.
     */
    private static boolean isStoneLikeBlock(BlockState state) {
        if (state.m_204336_(BlockTags.f_144282_)) {
            return true;
        }

        if (state.m_204336_(BlockTags.f_144274_)) {
            return true;
        }

        if (state.m_204336_(BlockTags.f_13029_)) {
            return true;
        }

        return state.m_60713_(Blocks.f_49994_)
                || state.m_60713_(Blocks.f_50129_)
                || state.m_60713_(Blocks.f_220864_)
                || state.m_60713_(Blocks.f_220843_)
                || state.m_60713_(Blocks.f_220844_)
                || state.m_60713_(Blocks.f_50135_)
                || state.m_60713_(Blocks.f_50136_);
    }

    /**
     * Pitch is 0.9 plus 0.2 times a roll from the level random.
     */
    private static float randomBreakPitch(ServerLevel level) {
        return 0.9F + level.f_46441_.m_188501_() * 0.2F;
    }

    /**
     * Forgets pending jobs and the sound cooldown for the unloaded dimension, so a level loaded
     * again under the same key starts with neither.
     */
    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel level) {
            JOBS.remove(level.m_46472_());
            NEXT_BREAK_SOUND_TICK.remove(level.m_46472_());
        }
    }

    /**
     * Mutable per-request state: candidates are consumed from the head, one per visit from
     * onLevelTick, and remainingBlocks drops by one for each successful tryDestroy.
     */
    private static final class BreakJob {
        private final UUID ownerId;
        private final ArrayDeque<BlockPos> candidates;
        private int remainingBlocks;
        /**
         * Absolute tick value compared with m_46467_; the job stays valid while this is at or
         * after the current tick.
         */
        private final long expiresAtTick;
        private final float flyingBlockChance;

        private BreakJob(UUID ownerId, ArrayDeque<BlockPos> candidates, int remainingBlocks, long expiresAtTick, float flyingBlockChance) {
            this.ownerId = ownerId;
            this.candidates = candidates;
            this.remainingBlocks = remainingBlocks;
            this.expiresAtTick = expiresAtTick;
            this.flyingBlockChance = flyingBlockChance;
        }
    }
}
