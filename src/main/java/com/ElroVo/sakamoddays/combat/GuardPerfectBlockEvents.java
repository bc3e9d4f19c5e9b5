/*
 * Cancels incoming attacks on players whose guarding flag is set and plays a throttled pair of
 * clang sounds for each blocked hit. The attack handler runs at highest priority and also receives
 * events that are already cancelled, so the clang still plays if another handler cancelled first.
 * Sources with the checked damage-type tag, or with both m_7639_ and m_7640_ null, are let
 * through. Knockback is cancelled for any guarding player regardless of source.
 */
package com.ElroVo.sakamoddays.combat;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GuardPerfectBlockEvents {
    private static final String GUARD_DATA_KEY = "sakamoddays_guarding";
    private static final String LAST_CLANG_TICK_KEY = "sakamoddays_guard_last_clang_tick";
    /**
     * Minimum gap in game ticks between clangs; blocks landing within 4 ticks of the last clang
     * are silent.
     */
    private static final long CLANG_COOLDOWN_TICKS = 4L;

    private GuardPerfectBlockEvents() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onLivingAttack(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (!isGuarding(player)) {
            return;
        }

        DamageSource source = event.getSource();

        // Sources carrying this tag are never cancelled here and play no clang.
        if (source.m_269533_(DamageTypeTags.f_268738_)) {
            return;
        }

        // 環境ダメージは敵攻撃ではないので弾かない。
        if (source.m_7639_() == null && source.m_7640_() == null) {
            return;
        }

        playMetalBlockSound(player);
        event.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingKnockBack(LivingKnockBackEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (!isGuarding(player)) {
            return;
        }

        // ガード中はノックバックを受けない。
        event.setCanceled(true);
    }

    private static boolean isGuarding(ServerPlayer player) {
        return player.getPersistentData().m_128471_(GUARD_DATA_KEY);
    }

    private static void playMetalBlockSound(ServerPlayer player) {
        long now = player.m_9236_().m_46467_();
        long last = player.getPersistentData().m_128454_(LAST_CLANG_TICK_KEY);

        // The sound is skipped only when a clang was recorded, the clock has not gone backwards,
        // and fewer than 4 ticks have passed. Example: with last at 100, now 103 is silent and now
        // 104 plays. A stored 0 or an earlier time always plays.
        if (last > 0L && now >= last && now - last < CLANG_COOLDOWN_TICKS) {
            return;
        }

        // The time is saved before the sounds play, so the cooldown counts from this clang.
        player.getPersistentData().m_128356_(LAST_CLANG_TICK_KEY, now);

        player.m_9236_().m_6263_(
                null,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                SoundEvents.f_11669_,
                SoundSource.PLAYERS,
                1.5F,
                1.0F
        );

        player.m_9236_().m_6263_(
                null,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                SoundEvents.f_12346_,
                SoundSource.PLAYERS,
                0.7F,
                0.95F
        );
    }
}
