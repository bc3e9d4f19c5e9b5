/*
 * At the start of each server player tick, ahead of lower-priority handlers, checks whether a
 * player with a pending normal attack has nearby opponents also mid-attack. Each candidate is
 * handed to MeleeClashHelper.tryClash until one clash happens. Only players drive the search, but
 * opponents can be any living entity.
 */
package com.ElroVo.sakamoddays.combat;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MeleeClashEvents {

    private MeleeClashEvents() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;

        if (!(event.player instanceof ServerPlayer serverPlayer)) return;
        if (!MeleeClashHelper.isNormalAttackActive(serverPlayer)) return;

        if (!(serverPlayer.m_9236_() instanceof ServerLevel level)) return;

        // Look for nearby entities whose normal attack is also in progress
        AABB searchBox = serverPlayer.m_20191_().m_82400_(5.0D);
        // The box, grown by 5, is only a coarse filter. tryClash applies its own 4.5-block
        // distance, facing and timing checks.
        List<LivingEntity> opponents = level.m_6443_(LivingEntity.class, searchBox, entity -> {
            if (entity == serverPlayer) return false;
            if (!entity.m_6084_()) return false;
            return MeleeClashHelper.isNormalAttackActive(entity);
        });

        for (LivingEntity opponent : opponents) {
            // Stop after the first clash: the clash clears this player's hit tick, so later pairs
            // would fail anyway.
            if (MeleeClashHelper.tryClash(serverPlayer, opponent)) {
                return;
            }
        }
    }
}
