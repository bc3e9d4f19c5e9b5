/*
 * Once per client tick, decides for each player in f_91073_.m_6907_() whether the run animation
 * should be playing, and asks SakaPlayerAnimator to start or stop it only when that answer
 * changes. The flags passed to PlayerRunAnimationState make the decision. RUNNING_PLAYERS
 * remembers which ids are already running between ticks. It is emptied whenever f_91073_ is null.
 */
package com.ElroVo.sakamoddays.client.animation;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "sakamoddays",
        bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT
)
public final class PlayerRunAnimationEvents {

    /**
     * Entity ids that got playRun without a later stopRun; it lets each tick act only on a change.
     */
    private static final Set<Integer> RUNNING_PLAYERS = new HashSet<>();

    private PlayerRunAnimationEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires in more than one phase; acting only at END keeps this to once per
        // tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            RUNNING_PLAYERS.clear();
            return;
        }

        // Ids seen this tick; the retainAll at the end uses them to drop ids that have vanished.
        Set<Integer> presentPlayers = new HashSet<>();

        for (AbstractClientPlayer player : minecraft.f_91073_.m_6907_()) {
            int playerEntityId = player.m_19879_();
            presentPlayers.add(playerEntityId);

            boolean shouldPlay = PlayerRunAnimationState.shouldPlay(
                    player.m_20142_(),
                    player.m_20184_().m_165925_(),
                    player.m_20096_(),
                    player.m_20159_(),
                    player.m_6069_(),
                    player.m_21255_()
            );

            // Set.add and Set.remove return false when nothing changes, so a player running three
            // ticks in a row triggers one playRun, and stopRun fires only after a matching start.
            if (shouldPlay && RUNNING_PLAYERS.add(playerEntityId)) {
                SakaPlayerAnimator.playRun(playerEntityId);
            } else if (!shouldPlay && RUNNING_PLAYERS.remove(playerEntityId)) {
                SakaPlayerAnimator.stopRun(playerEntityId);
            }
        }

        // Forget players that are no longer in the level.
        RUNNING_PLAYERS.retainAll(presentPlayers);
    }
}
