// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public ServerPlayer m_11259_(UUID uuid) { // getPlayer
        for (ServerPlayer p : players) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    public List<ServerPlayer> m_11314_() { return List.copyOf(players); } // getPlayers

    /** A player logs in: joins the level, then PlayerLoggedInEvent. */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        server.overworld().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** A player logs out: leaves the level and the list. */
    public void remove(ServerPlayer player) {
        players.remove(player);
        server.overworld().removeEntity(player);
    }

    /**
     * After death, or leaving the End (keepEverything, which keeps the inventory): a new ServerPlayer
     * with the same id and UUID, Clone, then PlayerRespawnEvent.
     */
    public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(level, old.m_20148_(), old.m_6302_());
        player.setId(old.m_19879_());
        player.m_6034_(0.5, level.groundHeight, 0.5);
        if (keepEverything) for (int i = 0; i < old.m_150109_().m_6643_(); i++) player.m_150109_().setItem(i, old.m_150109_().m_8020_(i));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepEverything));
        level.removeEntity(old);
        players.set(players.indexOf(old), player);
        level.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, keepEverything));
        return player;
    }
}
