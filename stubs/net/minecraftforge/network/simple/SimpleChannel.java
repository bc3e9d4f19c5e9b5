// Stand-in for Forge 47 (not shipped): only what this mod calls.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * A channel: each message type keeps its id, encoder, decoder and handler. Sending encodes the
 * message to bytes, decodes them on the other side and calls the handler there.
 */
public class SimpleChannel {
    public record Registration<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Integer, Registration<?>> byId = new HashMap<>();
    private final Map<Class<?>, Registration<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public ResourceLocation getName() { return name; }

    public Map<Integer, Registration<?>> registrations() { return Map.copyOf(byId); }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        Registration<M> reg = new Registration<>(index, messageType, encoder, decoder, messageConsumer);
        if (byId.putIfAbsent(index, reg) != null) throw new IllegalStateException(name + ": id " + index + " taken");
        byType.put(messageType, reg);
    }

    public <M> void sendToServer(M message) {
        Minecraft mc = Minecraft.m_91087_();
        MinecraftServer server = mc.singleplayerServer;
        // With no integrated server or no local player the message is dropped, while Forge sends
        // it over the connection to whatever server the client joined.
        if (server == null || mc.f_91074_ == null) return;
        ServerPlayer sender = server.m_6846_().m_11259_(mc.f_91074_.m_20148_());
        if (sender == null) return;
        deliver(message, new NetworkEvent.Context(sender, server::execute));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft mc = Minecraft.m_91087_();
        for (ServerPlayer player : target.players()) {
            // The one client is the local player's; packets for other server players go nowhere.
            MinecraftServer server = mc.singleplayerServer;
            if (mc.f_91074_ != null && server != null && server.m_6846_().m_11259_(mc.f_91074_.m_20148_()) == player) {
                deliver(message, new NetworkEvent.Context(null, mc::execute));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkEvent.Context context) {
        Registration<M> reg = (Registration<M>) byType.get(message.getClass());
        if (reg == null) throw new IllegalArgumentException(name + ": unregistered " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(reg.id());
        reg.encoder().accept(message, buf);
        Registration<M> received = (Registration<M>) byId.get(buf.m_130242_());
        M decoded = received.decoder().apply(buf);
        // The handler runs at once on the sending thread, not on a network thread as in Forge, so
        // only enqueueWork moves the work onto the receiving side's main thread.
        received.handler().accept(decoded, () -> context);
    }
}
