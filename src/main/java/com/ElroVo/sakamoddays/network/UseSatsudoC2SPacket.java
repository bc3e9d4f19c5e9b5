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
     * The packet carries no data, so encode writes nothing and decode just builds a new empty
     * instance.
     */
    public static void encode(UseSatsudoC2SPacket msg, FriendlyByteBuf buf) {
        // フィールドなし（スキル発動トリガーのみ）
    }

    public static UseSatsudoC2SPacket decode(FriendlyByteBuf buf) {
        return new UseSatsudoC2SPacket();
    }

    public static void handle(UseSatsudoC2SPacket msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sp = ctx.getSender();
            // Ignored when there is no sending player.
            if (sp == null) return;

            // 殺道習得フラグチェック
            boolean unlocked = sp.getPersistentData().m_128471_("sakamoddays_satsudo_unlocked");
            if (!unlocked) {
                sp.m_5661_(Component.m_237113_("殺道を習得していない")
                        .m_130940_(ChatFormatting.GRAY), true);
                return;
            }

            // プレイヤー周辺のモンスターエンティティを検出（範囲32ブロック）
            var entities = sp.m_9236_().m_6443_(
                    LivingEntity.class,
                    sp.m_20191_().m_82400_(32),
                    e -> e != sp && e.m_6084_()
                            && e.m_6095_().m_20674_() == MobCategory.MONSTER
            );

            // The filter above excludes the sender and keeps only entities whose category is
            // MONSTER.
            List<Integer> ids = new ArrayList<>();
            for (var e : entities) {
                ids.add(e.m_19879_());
            }

            // クライアントにスキャン結果パケットを送信
            SatsudoNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> sp),
                    new SatsudoScanS2CPacket(ids, 100) // 5秒（100ティック）
            );

            // The scan packet has already been sent even when nothing was found, so the client
            // still receives an empty list with the 100-tick duration.
            if (ids.isEmpty()) {
                sp.m_5661_(Component.m_237113_("殺道：敵影なし")
                        .m_130940_(ChatFormatting.GRAY), true);
            } else {
                sp.m_5661_(Component.m_237113_("殺道：敵影 " + ids.size())
                        .m_130940_(ChatFormatting.RED), true);
            }
        });
        // Marked handled right away, before the queued scan has run.
        ctx.setPacketHandled(true);
    }
}
