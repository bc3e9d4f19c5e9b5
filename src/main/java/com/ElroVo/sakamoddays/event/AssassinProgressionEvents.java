/*
 * Routes server-side player events into AssassinProgression and SakaAbilityTraining. Every
 * end-of-tick records movement, and every fifth tick re-checks character selection. Hits on living
 * targets are recorded as unarmed or weapon attacks. Deaths caused by a server player can count as
 * an enemy defeat and may also grant a Satsuren, Gaku or Nagumo reward. Login and respawn re-run
 * the selection check, login also syncs advancements, and clone copies experience, rank, the Gaku
 * flag and training progress to the new entity.
 */
package com.ElroVo.sakamoddays.event;

import com.ElroVo.sakamoddays.entity.GakuEntity;
import com.ElroVo.sakamoddays.entity.NagumoEntity;
import com.ElroVo.sakamoddays.entity.SatsurenMemberEntity;
import com.ElroVo.sakamoddays.progression.AssassinProgression;
import com.ElroVo.sakamoddays.progression.SakaAbilityTraining;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AssassinProgressionEvents {
    private AssassinProgressionEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in both START and END phases, so filtering to END handles each tick
        // once.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // Client-side player copies are skipped, so progression is only touched on the server.
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        SakaAbilityTraining.recordMovement(player);

        // Movement is recorded every tick, but the selection check runs only when tickCount % 5 is
        // 0, for example ticks 0, 5 and 10.
        if (player.f_19797_ % 5 != 0) {
            return;
        }

        AssassinProgression.checkCharacterSelection(player);
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        // Hits on dead targets are ignored, so they add nothing to training.
        if (!(event.getEntity() instanceof ServerPlayer player) || !(event.getTarget() instanceof LivingEntity target) || !target.m_6084_()) {
            return;
        }

        // Exactly one kind of attack is recorded per hit, chosen by whether the main hand is empty.
        if (player.m_21205_().m_41619_()) {
            SakaAbilityTraining.recordUnarmedAttack(player);
        } else {
            SakaAbilityTraining.recordWeaponAttack(player);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Credit goes only to a server player that caused the damage; other killers and sourceless
        // deaths are ignored.
        Entity sourceEntity = event.getSource().m_7639_();
        if (!(sourceEntity instanceof ServerPlayer player)) {
            return;
        }

        // The defeat is recorded before any type-specific reward, so a Satsuren member, Gaku or
        // Nagumo kill counts both as a defeat and for its own reward.
        if (countsForPotential(event.getEntity())) {
            SakaAbilityTraining.recordEnemyDefeat(player);
        }

        // The returns make the type checks exclusive, giving at most one reward per death, checked
        // in the order Satsuren, Gaku, Nagumo.
        if (event.getEntity() instanceof SatsurenMemberEntity) {
            AssassinProgression.addSatsurenMemberExp(player);
            return;
        }

        if (event.getEntity() instanceof GakuEntity) {
            AssassinProgression.rewardGakuDefeat(player);
            return;
        }

        if (event.getEntity() instanceof NagumoEntity) {
            AssassinProgression.rewardNagumoDefeat(player);
        }
    }

    /**
     * Any mob implementing Enemy counts, plus the three named types; a kill matching none of them
     * records no defeat but can still reach no reward either.
     */
    private static boolean countsForPotential(LivingEntity defeated) {
        return defeated instanceof Enemy
                || defeated instanceof SatsurenMemberEntity
                || defeated instanceof GakuEntity
                || defeated instanceof NagumoEntity;
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // The selection check runs before the advancement sync on every login, not only the first.
        AssassinProgression.checkCharacterSelection(player);
        AssassinProgression.syncAdvancements(player);
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        AssassinProgression.checkCharacterSelection(player);
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // Clone data is only copied when the new entity is a server player.
        if (!(event.getEntity() instanceof ServerPlayer newPlayer)) {
            return;
        }

        CompoundTag oldData = event.getOriginal().getPersistentData();
        CompoundTag newData = newPlayer.getPersistentData();
        // A key missing from the old data reads as 0 or false, so the new entity always gets an
        // explicit value for each of these keys.
        newData.m_128405_(AssassinProgression.ASSASSIN_EXP_KEY, oldData.m_128451_(AssassinProgression.ASSASSIN_EXP_KEY));
        newData.m_128405_(AssassinProgression.ASSASSIN_RANK_KEY, oldData.m_128451_(AssassinProgression.ASSASSIN_RANK_KEY));
        newData.m_128379_(AssassinProgression.GAKU_DEFEATED_KEY, oldData.m_128471_(AssassinProgression.GAKU_DEFEATED_KEY));
        // Training progress is copied by SakaAbilityTraining itself, after the progression keys.
        SakaAbilityTraining.copyProgress(oldData, newData);
    }
}
