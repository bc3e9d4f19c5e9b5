/*
 * Holds the single SimpleChannel that every client-bound and server-bound message here travels on.
 * It registers each message class with its encoder, decoder and handler. SMD's constructor calls
 * register() at startup, before any message can be sent. Ids are handed out in call order from the
 * shared packetId counter.
 */
package com.ElroVo.sakamoddays.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModMessages {
    /**
     * Both sides must report this exact string. The two equals checks make the handshake refuse a
     * peer whose version differs or that lacks the channel, so change the string whenever the
     * message set or any wire format changes.
     */
    private static final String PROTOCOL_VERSION = "1";

    /**
     * The channel namespace is written as the literal "sakamoddays" rather than SMD.MOD_ID, so the
     * two must be kept equal by hand.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("sakamoddays", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Ids are positional: the first registration gets 0 and the fifteenth gets 14. Client and
     * server agree only because both run this same sequence, so inserting or reordering a
     * registration shifts the id of every message after it.
     */
    private static int packetId = 0;

    private ModMessages() {
    }

    public static void register() {
        CHANNEL.registerMessage(
                packetId++,
                UseSkillC2SPacket.class,
                UseSkillC2SPacket::encode,
                UseSkillC2SPacket::decode,
                UseSkillC2SPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                GakuSuperHeavyReleaseC2SPacket.class,
                GakuSuperHeavyReleaseC2SPacket::encode,
                GakuSuperHeavyReleaseC2SPacket::decode,
                GakuSuperHeavyReleaseC2SPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                KumanomiCoilGunReleaseC2SPacket.class,
                KumanomiCoilGunReleaseC2SPacket::encode,
                KumanomiCoilGunReleaseC2SPacket::decode,
                KumanomiCoilGunReleaseC2SPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                SelectCharacterC2SPacket.class,
                SelectCharacterC2SPacket::encode,
                SelectCharacterC2SPacket::decode,
                SelectCharacterC2SPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                ChangeSkillC2SPacket.class,
                ChangeSkillC2SPacket::encode,
                ChangeSkillC2SPacket::decode,
                ChangeSkillC2SPacket::handle
        );
        // Server-to-client messages share one id space with the others. This overload records no
        // direction, so each handler decides where it may run, as PlayPlayerAnimationS2CPacket
        // does with DistExecutor.
        CHANNEL.registerMessage(
                packetId++,
                SyncCombatDataS2CPacket.class,
                SyncCombatDataS2CPacket::encode,
                SyncCombatDataS2CPacket::decode,
                SyncCombatDataS2CPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                ResetSkillC2SPacket.class,
                ResetSkillC2SPacket::encode,
                ResetSkillC2SPacket::decode,
                ResetSkillC2SPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                GuardStateC2SPacket.class,
                GuardStateC2SPacket::encode,
                GuardStateC2SPacket::decode,
                GuardStateC2SPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                BackstepC2SPacket.class,
                BackstepC2SPacket::encode,
                BackstepC2SPacket::decode,
                BackstepC2SPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                MultiJumpC2SPacket.class,
                MultiJumpC2SPacket::encode,
                MultiJumpC2SPacket::decode,
                MultiJumpC2SPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                SyncCooldownS2CPacket.class,
                SyncCooldownS2CPacket::encode,
                SyncCooldownS2CPacket::decode,
                SyncCooldownS2CPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                PlayPlayerAnimationS2CPacket.class,
                PlayPlayerAnimationS2CPacket::encode,
                PlayPlayerAnimationS2CPacket::decode,
                PlayPlayerAnimationS2CPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                KumanomiMagneticGrabReleaseC2SPacket.class,
                KumanomiMagneticGrabReleaseC2SPacket::encode,
                KumanomiMagneticGrabReleaseC2SPacket::decode,
                KumanomiMagneticGrabReleaseC2SPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                PlayerVelocityS2CPacket.class,
                PlayerVelocityS2CPacket::encode,
                PlayerVelocityS2CPacket::decode,
                PlayerVelocityS2CPacket::handle
        );
        // This is the last registration, with id 14. Appending new messages after it leaves all
        // existing ids unchanged.
        CHANNEL.registerMessage(
                packetId++,
                KumanomiMagneticProjectileReleaseC2SPacket.class,
                KumanomiMagneticProjectileReleaseC2SPacket::encode,
                KumanomiMagneticProjectileReleaseC2SPacket::decode,
                KumanomiMagneticProjectileReleaseC2SPacket::handle
        );
    }
}
