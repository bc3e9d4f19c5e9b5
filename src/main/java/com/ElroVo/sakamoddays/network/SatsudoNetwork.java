/*
 * Creates the sakamoddays:satsudo network channel and registers the two Satsudo packet types on it
 * during common setup. A peer is accepted only when its protocol string equals PROTOCOL_VERSION.
 * Registration is queued through enqueueWork from the mod-bus setup event. Each message takes the
 * next packetId in call order, so UseSatsudoC2SPacket gets id 0 and SatsudoScanS2CPacket gets id
 * 1.
 */
package com.ElroVo.sakamoddays.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Satsudo専用のネットワークチャンネル管理。
 */
@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class SatsudoNetwork {

    /**
     * Changing this string makes peers that still hold the old value fail both equality checks
     * below.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("sakamoddays", "satsudo"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private static int packetId = 0;
    private static boolean registered = false;

    private SatsudoNetwork() {}

    @SubscribeEvent
    public static void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(SatsudoNetwork::registerMessages);
    }

    private static void registerMessages() {
        // The flag makes later calls return at once; without it a second call would register both
        // classes again under ids 2 and 3.
        if (registered) return;
        registered = true;

        CHANNEL.registerMessage(packetId++, UseSatsudoC2SPacket.class,
                UseSatsudoC2SPacket::encode,
                UseSatsudoC2SPacket::decode,
                UseSatsudoC2SPacket::handle);

        CHANNEL.registerMessage(packetId++, SatsudoScanS2CPacket.class,
                SatsudoScanS2CPacket::encode,
                SatsudoScanS2CPacket::decode,
                SatsudoScanS2CPacket::handle);
    }
}
