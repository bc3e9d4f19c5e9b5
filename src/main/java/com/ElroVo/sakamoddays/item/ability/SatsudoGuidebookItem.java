/*
 * A book that unlocks satsudo by setting SatsudoData.SATSUDO_UNLOCKED_KEY in the player's
 * persistent data. On the server the use handler reads the flag first; if it is already true, it
 * shows a grey notice and returns without consuming anything. Otherwise it sets the flag, spends
 * the book unless the player is in creative mode, sends two messages and plays a sound at the
 * player's position.
 */
package com.ElroVo.sakamoddays.item.ability;

import com.ElroVo.sakamoddays.satsudo.SatsudoData;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class SatsudoGuidebookItem extends Item {

    public SatsudoGuidebookItem() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            // A missing key reads as false, so a player who has never used a guidebook goes on to
            // unlock.
            boolean alreadyUnlocked = serverPlayer.getPersistentData().m_128471_(SatsudoData.SATSUDO_UNLOCKED_KEY);
            if (alreadyUnlocked) {
                serverPlayer.m_5661_(Component.m_237113_("すでに殺道を習得している")
                        .m_130940_(ChatFormatting.GRAY), true);
                return InteractionResultHolder.m_19090_(stack);
            }

            // The flag is written before the book is shrunk or any message is sent, so a second
            // use of any guidebook hits the check above.
            serverPlayer.getPersistentData().m_128379_(SatsudoData.SATSUDO_UNLOCKED_KEY, true);
            if (!serverPlayer.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }

            // Both messages pass false, unlike the grey notice above, which passes true.
            serverPlayer.m_5661_(Component.m_237113_("殺道を習得した！").m_130940_(ChatFormatting.RED), false);
            serverPlayer.m_5661_(Component.m_237113_("Mキーで周囲の敵を感知できる").m_130940_(ChatFormatting.GRAY), false);
            // The sound is placed at the player's exact coordinates, not at the block position the
            // other books use.
            level.m_6263_(null, serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_(),
                    SoundEvents.f_12275_, SoundSource.PLAYERS, 0.7F, 1.3F);
        }

        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("右クリックで殺道を習得")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("習得後：Mキーで敵を感知")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
