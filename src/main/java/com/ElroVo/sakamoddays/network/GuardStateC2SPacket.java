/*
 * Toggles guarding for the sender on the server. Only "gaku", "nagumo" and "kumanomi" may guard.
 * For them, the requested state is stored under GUARD_DATA_KEY, a movement speed modifier is added
 * or removed, and either a per-character guard animation or an empty stop name is broadcast to the
 * player and its trackers. Any other character is forced out of guard whatever the packet asks.
 */
package com.ElroVo.sakamoddays.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class GuardStateC2SPacket {
    public static final String GUARD_DATA_KEY = "sakamoddays_guarding";
    private static final String CHARACTER_DATA_KEY = "sakamoddays_selected_character";
    private static final UUID GUARD_SPEED_MODIFIER_UUID = UUID.fromString("4e0bb604-2f62-4f3c-a2ca-7a1f34eb91d2");
    /**
     * MULTIPLY_TOTAL scales the final speed by 1 + amount, so -0.75 leaves a quarter: a total of
     * 0.10 becomes 0.025. The fixed UUID is what lets updateGuardMovementSpeed find this modifier
     * again.
     */
    private static final AttributeModifier GUARD_SPEED_MODIFIER = new AttributeModifier(
            GUARD_SPEED_MODIFIER_UUID,
            "sakamoddays_guard_speed",
            -0.75,
            AttributeModifier.Operation.MULTIPLY_TOTAL
    );

    private final boolean guarding;

    public GuardStateC2SPacket(boolean guarding) {
        this.guarding = guarding;
    }

    public static void encode(GuardStateC2SPacket message, FriendlyByteBuf buffer) {
        buffer.writeBoolean(message.guarding);
    }

    public static GuardStateC2SPacket decode(FriendlyByteBuf buffer) {
        return new GuardStateC2SPacket(buffer.readBoolean());
    }

    public static void handle(GuardStateC2SPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }

            String selectedCharacter = player.getPersistentData().m_128461_(CHARACTER_DATA_KEY);
            boolean canGuard = selectedCharacter.equals("gaku") || selectedCharacter.equals("nagumo") || selectedCharacter.equals("kumanomi");
            // The flag, the modifier and the animation are cleared even when the packet asks to
            // guard, so these players never hold any guard state.
            if (!canGuard) {
                player.getPersistentData().m_128379_(GUARD_DATA_KEY, false);
                updateGuardMovementSpeed(player, false);
                stopGuardAnimation(player);
                return;
            }

            player.getPersistentData().m_128379_(GUARD_DATA_KEY, message.guarding);
            updateGuardMovementSpeed(player, message.guarding);
            // When guarding is false, all three characters share the stop path. When it is true,
            // exactly one of the branches below matches, because the three names are distinct.
            if (!message.guarding) {
                stopGuardAnimation(player);
                return;
            }

            if (selectedCharacter.equals("gaku")) {
                playGuardAnimation(player, "gaku_guard");
            } else if (selectedCharacter.equals("nagumo")) {
                playGuardAnimation(player, "nagumo_guard");
            }
            if (selectedCharacter.equals("kumanomi")) {
                playGuardAnimation(player, "kumanomi_guard");
            }
        });
        context.setPacketHandled(true);
    }

    private static void updateGuardMovementSpeed(ServerPlayer player, boolean guarding) {
        AttributeInstance movementSpeed = player.m_21051_(Attributes.f_22279_);
        if (movementSpeed == null) {
            return;
        }

        // Clearing by UUID before adding keeps at most one copy of the modifier. Repeated true
        // packets therefore do not stack, and a false packet leaves none.
        movementSpeed.m_22120_(GUARD_SPEED_MODIFIER_UUID);
        if (guarding) {
            movementSpeed.m_22118_(GUARD_SPEED_MODIFIER);
        }
    }

    private static void playGuardAnimation(ServerPlayer player, String animationName) {
        ModMessages.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new PlayPlayerAnimationS2CPacket(player.m_19879_(), animationName)
        );
    }

    /**
     * An empty animation name is the stop signal that PlayPlayerAnimationS2CPacket.handleClient
     * checks for.
     */
    private static void stopGuardAnimation(ServerPlayer player) {
        ModMessages.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new PlayPlayerAnimationS2CPacket(player.m_19879_(), "")
        );
    }
}
