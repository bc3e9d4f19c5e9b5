// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The integrated server of the single-player session. */
public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public ServerAdvancementManager m_129889_() { return advancements; } // getAdvancements

    public PlayerList m_6846_() { return playerList; } // getPlayerList

    public ServerLevel overworld() { return overworld; }

    /** Runs on the server's main thread, before the next server tick. */
    public void execute(Runnable work) { tasks.add(work); }

    public void tickServer() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
