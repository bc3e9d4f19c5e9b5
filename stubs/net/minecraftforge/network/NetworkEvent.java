// Stand-in for Forge 47 (not shipped): only what this mod calls.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        private final ServerPlayer sender;
        private final Consumer<Runnable> mainThread;
        private boolean packetHandled;

        public Context(ServerPlayer sender, Consumer<Runnable> mainThread) {
            this.sender = sender;
            this.mainThread = mainThread;
        }

        /** The player who sent a packet to the server; null on the client. */
        public ServerPlayer getSender() { return sender; }

        /** Runs the work on the receiving side's main thread, before that side's next tick. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            CompletableFuture<Void> done = new CompletableFuture<>();
            mainThread.accept(() -> {
                work.run();
                done.complete(null);
            });
            return done;
        }

        public void setPacketHandled(boolean handled) { packetHandled = handled; }

        public boolean getPacketHandled() { return packetHandled; }
    }
}
