// Stand-in for Forge 47 (not shipped): only what this mod calls.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Where a server packet goes: resolved to the server players that receive it. */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> List.of(p));
    /** The entity's own player, if it is one, and every player tracking the entity (all players of its level). */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(e ->
            e.m_9236_().m_6907_().stream().filter(p -> p instanceof ServerPlayer).map(p -> (ServerPlayer) p).toList());

    private final Function<T, List<ServerPlayer>> resolve;

    private PacketDistributor(Function<T, List<ServerPlayer>> resolve) { this.resolve = resolve; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(resolve.apply(input.get())); }

    public record PacketTarget(List<ServerPlayer> players) {}
}
