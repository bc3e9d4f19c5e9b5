/*
 * A stackable promotion letter whose mode is fixed at construction: with orderRecommendation set
 * it calls AssassinProgression.promoteToOrder, otherwise promoteOneRank. On the server the use
 * handler first requires a selected character, then tries the promotion. Only a true result
 * consumes one item (except in creative mode) and plays a sound, whose pitch also depends on the
 * mode. A refusal shows a grey message chosen by the same flag and leaves the stack as it was.
 */
package com.ElroVo.sakamoddays.item.ability;

import com.ElroVo.sakamoddays.progression.AssassinProgression;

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

public class RankRecommendationItem extends Item {
    /**
     * Selects the promotion call, the refusal message, the sound pitch and the tooltip lines, and
     * never changes after construction.
     */
    private final boolean orderRecommendation;

    public RankRecommendationItem(boolean orderRecommendation) {
        super(new Item.Properties().m_41487_(16));
        this.orderRecommendation = orderRecommendation;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            if (!AssassinProgression.hasSelectedCharacter(serverPlayer)) {
                serverPlayer.m_5661_(Component.m_237113_("先に殺しのライセンスでキャラクターを選択してください")
                        .m_130940_(ChatFormatting.GRAY), true);
                return InteractionResultHolder.m_19090_(stack);
            }

            // The promotion happens inside this call, so it must come after the character check
            // and before the item is consumed.
            boolean promoted = orderRecommendation
                    ? AssassinProgression.promoteToOrder(serverPlayer)
                    : AssassinProgression.promoteOneRank(serverPlayer);
            if (!promoted) {
                // The refusal text is picked by mode, not by why the promote call returned false.
                // The one-rank text names the highest rank this letter can reach.
                String message = orderRecommendation ? "すでにORDERです" : "昇格推薦書で上げられる最高階級は一流殺し屋です";
                serverPlayer.m_5661_(Component.m_237113_(message).m_130940_(ChatFormatting.GRAY), true);
                return InteractionResultHolder.m_19090_(stack);
            }

            consumeUnlessCreative(serverPlayer, stack);
            // Pitch is 0.85 for the ORDER letter and 1.15 for the one-rank letter; volume is 0.8
            // either way.
            level.m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.8F,
                    orderRecommendation ? 0.85F : 1.15F);
        }

        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_(orderRecommendation ? "右クリックで、どの階級からでもORDERへ昇格" : "右クリックで階級を1段階昇格")
                .m_130940_(ChatFormatting.GRAY));
        // The extra rank-limit line appears only on the one-rank letter.
        if (!orderRecommendation) {
            tooltip.add(Component.m_237113_("一流殺し屋まで使用可能")
                    .m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    /**
     * Skips the shrink for players in creative mode, so there the letter can be used again.
     */
    private static void consumeUnlessCreative(ServerPlayer player, ItemStack stack) {
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
    }
}
