/*
 * Stops mobs from targeting a disguised Nagumo player and ends the disguise when that player deals
 * damage. Both handlers require the selected character to equal "nagumo" and the disguise flag to
 * be true. The tick handler clears the targets of nearby mobs on every tick, and the hurt handler
 * clears the flag, which stops the tick handler from acting.
 */
package com.ElroVo.sakamoddays.combat;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NagumoDisguiseEvents {

    private static final String CHARACTER_KEY = "sakamoddays_selected_character";

    private NagumoDisguiseEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        if (!(event.player instanceof ServerPlayer player)) return;

        if (!isNagumo(player)) return;
        if (!isDisguised(player)) return;

        // The query grows the bounding box by 64 in every direction, so the area is a cube, not a
        // sphere.
        double radius = 64.0;

        List<Mob> nearbyMobs = player.m_9236_().m_6443_(
                Mob.class,
                player.m_20191_().m_82400_(radius),
                LivingEntity::m_6084_
        );

        for (Mob mob : nearbyMobs) {
            // Only mobs aiming at this player are reset; because this repeats each tick, a mob
            // that picks the player again is cleared on the next tick.
            if (mob.m_5448_() == player) {
                mob.m_6710_(null);
                mob.m_6703_(null);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Fires for every hurt living entity; only damage whose source's m_7639_ is a ServerPlayer
        // is considered.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;

        if (!isNagumo(player)) return;
        if (!isDisguised(player)) return;

        removeDisguise(player);
    }

    private static boolean isNagumo(ServerPlayer player) {
        String character = player.getPersistentData().m_128461_(CHARACTER_KEY);
        return character.equals("nagumo");
    }

    public static boolean isDisguised(ServerPlayer player) {
        return player.getPersistentData().m_128471_("sakamoddays_nagumo_disguise_active");
    }

    public static void removeDisguise(ServerPlayer player) {
        player.getPersistentData().m_128379_("sakamoddays_nagumo_disguise_active", false);
    }
}
