/*
 * Handles a character choice sent from client to server. The server checks the id, requires a
 * kill-license item in the sender's inventory, stores the choice and a reset skill index in
 * persistent data, and applies CharacterEffects. It then hands out the character's items, takes
 * one license, and sends a SyncCombatDataS2CPacket back to that player. Every check that fails
 * returns before persistent data or the inventory is changed. The license slot found before any
 * item is handed out is the one decremented at the end.
 */
package com.ElroVo.sakamoddays.network;

import com.ElroVo.sakamoddays.character.CharacterEffects;
import com.ElroVo.sakamoddays.character.ModCharacters;
import com.ElroVo.sakamoddays.regi.SakaItems;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * キャラクター選択パケット（Client to Server）。
 *
 * <p>
 * プレイヤーがキャラクターを選択したときにクライアントから送られます。
 * </p>
 *
 * <p>
 * 主な処理（サーバー受信後）:
 * <ul>
 * <li>プレイヤーの「キル・ライセンス」を検証（なければ拒否）</li>
 * <li>キャラクター選択情報をPersistentDataに保存</li>
 * <li>キャラクター固有装備を付与（例：ナグモのナイフ、ガクのハンマーなど）</li>
 * <li>ライセンスアイテムを1つ消費</li>
 * <li>選択データをクライアントへ送信（SyncCombatDataS2C）</li>
 * </ul>
 * </p>
 */
public class SelectCharacterC2SPacket {

    // 選択されたキャラクターのID
    private final String characterId;
    /**
     * Persistent-data keys; code that reads the stored selection or skill index has to use these
     * same strings.
     */
    private static final String CHARACTER_DATA_KEY = "sakamoddays_selected_character";
    private static final String SKILL_DATA_KEY = "sakamoddays_selected_skill";

    public SelectCharacterC2SPacket(String characterId) {
        this.characterId = characterId;
    }

    public static void encode(SelectCharacterC2SPacket message, FriendlyByteBuf buffer) {
        // ---------------------------------------------
        // エンコード処理（送信側）
        // ---------------------------------------------

        // 選択したキャラクターのIdを書き込みます
        buffer.m_130070_(message.characterId);
    }

    public static SelectCharacterC2SPacket decode(FriendlyByteBuf buffer) {
        // ---------------------------------------------
        // デコード処理（受信側）
        // ---------------------------------------------

        // encodeとの対称性を保ち、キャラクターのIdを取得します。
        return new SelectCharacterC2SPacket(buffer.m_130277_());
    }

    public static void handle(SelectCharacterC2SPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        // ---------------------------------------------
        // ハンドル処理（受信側）
        // 　選択されたキャラクターに対応するキャラクター選択処理を実行します
        // ---------------------------------------------
        NetworkEvent.Context context = contextSupplier.get();
        // Everything below runs as queued work; context.getSender() can be null, in which case
        // nothing is done.
        context.enqueueWork(() -> {
            // パケット送信者(プレイヤー)を取得
            ServerPlayer player = context.getSender();
            if (player == null)
                return;

            // キャラクターが有効な値であることを確認
            if (!ModCharacters.isValid(message.characterId)) {
                return;
            }

            // "none" キャラクターは選択できない
            if (message.characterId.equals("none")) {
                return;
            }

            // 1. キル・ライセンス検証
            // プレイヤーインベントリからキル・ライセンスを検索し、存在しない場合は拒否します。
            int licenseSlot = findKillLicenseSlot(player);
            // findKillLicenseSlot returns -1 when no slot holds the item; the player then only
            // gets a message, and no data is written and no item is given.
            if (licenseSlot == -1) {
                player.m_213846_(Component.m_237113_("殺しのライセンスを所持していません"));
                return;
            }

            // 2. キャラクターに応じた武器アイテムを取得
            Item weapon = getCharacterWeapon(message.characterId);

            // 3. キャラクター選択情報を保存
            player.getPersistentData().m_128359_(CHARACTER_DATA_KEY, message.characterId);

            // キャラクター変更時にスキルインデックスをリセット
            player.getPersistentData().m_128405_(SKILL_DATA_KEY, 0);

            // キャラクターステータスを即座に適用
            CharacterEffects.apply(player, message.characterId);

            // 4. 武器を付与（インベントリが満杯ならドロップ）
            if (weapon != null) {
                ItemStack weaponStack = new ItemStack(weapon);
                // When m_36054_ returns false, the same stack is passed to m_36176_ instead.
                boolean added = player.m_150109_().m_36054_(weaponStack);
                if (!added) {
                    player.m_36176_(weaponStack, false);
                }
            }

            // 4.5. がくキャラクターの場合、防具セットをボーナスとして付与
            if (message.characterId.equals("gaku")) {
                // 全身防具を付与

                // 胸当て
                ItemStack gakuChestplate = new ItemStack(SakaItems.GAKU_CHESTPLATE.get());
                // For "gaku", three armor pieces are given on top of the hammer, each with the
                // same m_36176_ fallback when m_36054_ returns false.
                if (!player.m_150109_().m_36054_(gakuChestplate))
                    player.m_36176_(gakuChestplate, false);

                // レギンス
                ItemStack gakuLeggings = new ItemStack(SakaItems.GAKU_LEGGINGS.get());
                if (!player.m_150109_().m_36054_(gakuLeggings))
                    player.m_36176_(gakuLeggings, false);

                // ブーツ
                ItemStack gakuBoots = new ItemStack(SakaItems.GAKU_BOOTS.get());
                if (!player.m_150109_().m_36054_(gakuBoots))
                    player.m_36176_(gakuBoots, false);

            }

            // 5. キル・ライセンスを1つ減らす
            ItemStack licenseStack = player.m_150109_().m_8020_(licenseSlot);
            // Only one item is removed, so a stack of 3 licenses leaves 2. The slot index comes
            // from the search that ran before any item was handed out.
            licenseStack.m_41774_(1);

            // 6. コンバットデータを同期
            ModMessages.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new SyncCombatDataS2CPacket(message.characterId, 0));
            // 7. 選択成功メッセージ
            String characterName = ModCharacters.getDisplayName(message.characterId);
            player.m_213846_(Component.m_237113_(characterName + "を選択しました！専用武器を入手しました"));
        });
        context.setPacketHandled(true);
    }

    /**
     * プレイヤーインベントリからキル・ライセンスを検索
     */
    private static int findKillLicenseSlot(ServerPlayer player) {
        // Slots are scanned from 0 upward and the first match wins, so with licenses in slots 5
        // and 12 slot 5 is returned.
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (stack.m_150930_(SakaItems.KILL_LICENSE.get())) {
                return slot;
            }
        }
        return -1; // ライセンスなし
    }

    /**
     * キャラクターに応じた武器アイテムを取得（専用武器がなければnull）
     */
    private static Item getCharacterWeapon(String characterId) {
        // Only "nagumo" and "gaku" map to an item; "kumanomi", "sakamoto" and every other id give
        // null, so the weapon step in handle is skipped for them.
        return switch (characterId) {
            case "nagumo" -> SakaItems.WEAPON_NAGUMOKNIFE.get();
            case "gaku" -> SakaItems.WEAPON_GAKUHAMMER.get();
            case "kumanomi" -> null;
            case "sakamoto" -> null;
            default -> null;
        };
    }
}
