// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;

/**
 * The client's view of the server level: the same blocks and the very same entity objects, with
 * the local player in place of its ServerPlayer. It has its own scoreboard.
 */
public class ClientLevel extends net.minecraft.world.level.Level {
    private final ServerLevel server;
    public LocalPlayer localPlayer;
    private final Scoreboard scoreboard = new Scoreboard();

    public ClientLevel(ServerLevel server) {
        super(true);
        this.server = server;
    }

    private Entity clientSide(Entity e) {
        return e instanceof ServerPlayer && localPlayer != null && e.m_19879_() == localPlayer.m_19879_() ? localPlayer : e;
    }

    @Override
    public Entity m_6815_(int id) {
        return localPlayer != null && id == localPlayer.m_19879_() ? localPlayer : server.m_6815_(id);
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : server.entities()) {
            Entity c = clientSide(e);
            if (type.isInstance(c) && c.m_20191_().m_82381_(box) && filter.test(type.cast(c))) out.add(type.cast(c));
        }
        return out;
    }

    @Override
    public List<AbstractClientPlayer> m_6907_() {
        return localPlayer == null ? List.of() : List.of(localPlayer);
    }

    @Override
    public List<Entity> entities() {
        return server.entities().stream().map(this::clientSide).toList();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) { return server.m_8055_(pos); }

    @Override
    public Scoreboard m_6188_() { return scoreboard; }

    /**
     * Reads the server's clock directly; Minecraft's client level keeps its own game time, updated
     * by the server.
     */
    @Override
    public long m_46467_() { return server.m_46467_(); }
}
