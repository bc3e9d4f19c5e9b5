/*
 * Triggers the Satsudo scan. The client sends a packet with no data. The server checks an unlock
 * flag in the sender's persistent data, then collects the ids of nearby living entities in the
 * MONSTER category. It returns them in a SatsudoScanS2CPacket with a 100-tick duration and shows
 * the sender a gray message when nothing matched, or a red one with the count.
 */
package com.ElroVo.sakamoddays.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Satsudo（殺道）発動C2Sパケット。
 * スキャン範囲内のモンスターをサーバー側で検出し、
 * そのエンティティIDをクライアントへ送る。
 */
public class UseSatsudoC2SPacket {

    /**
     * encode writes nothing, and decode reads nothing and returns a new instance.
     */
    public static void encode(UseSatsudoC2SPacket message, FriendlyByteBuf buffer) {
        // フィールドなし（スキル発動トリガーのみ）
    }

    public static UseSatsudoC2SPacket decode(FriendlyByteBuf buffer) {
        return new UseSatsudoC2SPacket();
    }

    public static void handle(UseSatsudoC2SPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            // 殺道習得フラグチェック
            boolean unlocked = player.getPersistentData().m_128471_("sakamoddays_satsudo_unlocked");
            // When the flag is false the player gets a gray message and no scan runs.
            if (!unlocked) {
                player.m_5661_(Component.m_237113_("殺道を習得していない")
                        .m_130940_(ChatFormatting.GRAY), true);
                return;
            }

            // プレイヤー周辺のモンスターエンティティを検出（範囲32ブロック）
            var entities = player.m_9236_().m_6443_(
                    LivingEntity.class,
                    player.m_20191_().m_82400_(32),
                    e -> e != player && e.m_6084_()
                            && e.m_6095_().m_20674_() == MobCategory.MONSTER
            );

            List<Integer> ids = new ArrayList<>();
            for (var entity : entities) {
                ids.add(entity.m_19879_());
            }

            // クライアントにスキャン結果パケットを送信
            SatsudoNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new SatsudoScanS2CPacket(ids, 100) // 5秒（100ティック）
            );

            // Three matches, for example, show a red message ending in 3.
            if (ids.isEmpty()) {
                player.m_5661_(Component.m_237113_("殺道：敵影なし")
                        .m_130940_(ChatFormatting.GRAY), true);
            } else {
                player.m_5661_(Component.m_237113_("殺道：敵影 " + ids.size())
                        .m_130940_(ChatFormatting.RED), true);
            }
        });
        context.setPacketHandled(true);
    }
}
