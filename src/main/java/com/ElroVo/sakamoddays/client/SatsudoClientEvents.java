/*
 * Runs the Satsudo scan on the client. On each END-phase client tick it sends one
 * UseSatsudoC2SPacket per queued Satsudo key press, then updates the marked entities. activateScan
 * makes the listed entities glow and moves them into a red scoreboard team, saving each one's
 * prior glow flag and team in MARKED_ENTITIES. The tick pass reapplies both until the game time
 * reaches the stored expiry, then restores the saved state and drops the record.
 */
package com.ElroVo.sakamoddays.client;

import com.ElroVo.sakamoddays.network.SatsudoNetwork;
import com.ElroVo.sakamoddays.network.UseSatsudoC2SPacket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class SatsudoClientEvents {
    /**
     * This team lives on the client scoreboard, and its red color tints the glow outline of its
     * members.
     */
    private static final String RED_TEAM_NAME = "smd_satsudo_red";
    /**
     * Keyed by entity ID with one record per entity, so overlapping scans extend a mark rather
     * than overwrite the saved original state.
     */
    private static final Map<Integer, MarkedEntity> MARKED_ENTITIES = new HashMap<>();

    private SatsudoClientEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();

        // Each successful check consumes one queued press, so every press since the last tick
        // yields one packet.
        while (SatsudoKeyMappings.USE_SATSUDO.m_90859_() && minecraft.f_91074_ != null) {
            SatsudoNetwork.CHANNEL.sendToServer(new UseSatsudoC2SPacket());
        }

        tickMarkedEntities(minecraft);
    }

    public static void activateScan(List<Integer> entityIds, int durationTicks) {
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;

        if (level == null) {
            return;
        }

        // Expiry is measured in level game time: at game time 1000 with a duration of 100, marks
        // last while the time is below 1100.
        long expireTick = level.m_46467_() + durationTicks;
        Scoreboard scoreboard = level.m_6188_();
        PlayerTeam redTeam = getOrCreateRedTeam(scoreboard);

        for (int entityId : entityIds) {
            Entity entity = level.m_6815_(entityId);

            // IDs that are not loaded on this client are skipped and get no record.
            if (entity == null) {
                continue;
            }

            MarkedEntity existing = MARKED_ENTITIES.get(entityId);

            if (existing != null) {
                // A rescan keeps the later expiry (1100 against a new 1050 stays 1100) and leaves
                // the first saved state alone, so the red team is never saved as an original.
                existing.expireTick = Math.max(existing.expireTick, expireTick);
                continue;
            }

            String scoreboardName = entity.m_6302_();
            PlayerTeam originalTeam = scoreboard.m_83500_(scoreboardName);
            // Null means the entity was in no team.
            String originalTeamName = originalTeam == null ? null : originalTeam.m_5758_();
            boolean originalGlowing = entity.m_142038_();

            // Glow and team change only after the prior state has been read above.
            entity.m_146915_(true);
            scoreboard.m_6546_(scoreboardName, redTeam);

            MARKED_ENTITIES.put(entityId, new MarkedEntity(
                    expireTick,
                    originalGlowing,
                    originalTeamName
            ));
        }
    }

    private static void tickMarkedEntities(Minecraft minecraft) {
        ClientLevel level = minecraft.f_91073_;

        if (level == null) {
            // With no level, the scoreboard and entities are gone too, so the records are dropped
            // without restoring anything.
            MARKED_ENTITIES.clear();
            return;
        }

        if (MARKED_ENTITIES.isEmpty()) {
            return;
        }

        long now = level.m_46467_();

        Scoreboard scoreboard = level.m_6188_();
        // Fetched once per pass; the call also resets the team color to red.
        PlayerTeam redTeam = getOrCreateRedTeam(scoreboard);

        MARKED_ENTITIES.entrySet().removeIf(entry -> {
            int entityId = entry.getKey();
            MarkedEntity mark = entry.getValue();

            Entity entity = level.m_6815_(entityId);

            // Entities no longer in the level are dropped without restoring anything.
            if (entity == null) {
                return true;
            }

            String scoreboardName = entity.m_6302_();

            // While a mark is still active, glow and team are reapplied each tick in case anything
            // else reset them.
            if (now < mark.expireTick) {
                entity.m_146915_(true);

                if (scoreboard.m_83500_(scoreboardName) != redTeam) {
                    scoreboard.m_6546_(scoreboardName, redTeam);
                }

                return false;
            }

            entity.m_146915_(mark.originalGlowing);

            if (mark.originalTeamName != null) {
                // The saved team is looked up by name; if it no longer exists, the entity is only
                // taken out of the red team.
                PlayerTeam originalTeam = scoreboard.m_83489_(mark.originalTeamName);

                if (originalTeam != null) {
                    scoreboard.m_6546_(scoreboardName, originalTeam);
                } else {
                    scoreboard.m_6519_(scoreboardName, redTeam);
                }
            } else {
                scoreboard.m_6519_(scoreboardName, redTeam);
            }

            // Returning true removes the entry from the map.
            return true;
        });
    }

    private static PlayerTeam getOrCreateRedTeam(Scoreboard scoreboard) {
        PlayerTeam team = scoreboard.m_83489_(RED_TEAM_NAME);

        if (team == null) {
            team = scoreboard.m_83492_(RED_TEAM_NAME);
        }

        // Applied on every call, so an existing team with this name is forced back to red.
        team.m_83351_(ChatFormatting.RED);

        return team;
    }

    private static final class MarkedEntity {
        /**
         * Only expireTick is mutable, so rescans can extend it; the other two fields keep the
         * state from the first mark.
         */
        private long expireTick;
        private final boolean originalGlowing;
        private final String originalTeamName;

        private MarkedEntity(long expireTick, boolean originalGlowing, String originalTeamName) {
            this.expireTick = expireTick;
            this.originalGlowing = originalGlowing;
            this.originalTeamName = originalTeamName;
        }
    }
}
