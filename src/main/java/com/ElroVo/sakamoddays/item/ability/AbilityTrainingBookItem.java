/*
 * A stackable book that raises one ability by a level when used on the server; the ability is
 * fixed at construction by abilityIndex. The use handler first checks that the player has chosen a
 * character, then calls SakaAbilityTraining.grantAbilityLevel. Only after both succeed does it
 * take one book (except in creative mode) and play a sound. A failed step shows a grey message and
 * returns early with the stack untouched, so a refused use never spends a book, and the client
 * side skips the whole branch.
 */
package com.ElroVo.sakamoddays.item.ability;

import com.ElroVo.sakamoddays.progression.AssassinProgression;
import com.ElroVo.sakamoddays.progression.SakaAbilityTraining;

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

public class AbilityTrainingBookItem extends Item {
    /**
     * Ability index handed unchanged to SakaAbilityTraining.grantAbilityLevel.
     */
    private final int abilityIndex;
    /**
     * Used only as display text, in the max-level message and the tooltip.
     */
    private final String abilityName;

    public AbilityTrainingBookItem(int abilityIndex, String abilityName) {
        super(new Item.Properties().m_41487_(16));
        this.abilityIndex = abilityIndex;
        this.abilityName = abilityName;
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

            // A false result is treated as the ability already being at level 6, so the message
            // names that cap. The level is raised inside this call, before the book is consumed.
            if (!SakaAbilityTraining.grantAbilityLevel(serverPlayer, abilityIndex)) {
                serverPlayer.m_5661_(Component.m_237113_(abilityName + "はすでにLv6です")
                        .m_130940_(ChatFormatting.GRAY), true);
                return InteractionResultHolder.m_19090_(stack);
            }

            // Same check that RankRecommendationItem names consumeUnlessCreative. In creative mode
            // the book is kept.
            if (!serverPlayer.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            level.m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.8F, 1.25F);
        }

        // Reached on both sides; the second argument differs by side. On the server, this line is
        // only reached after a successful grant.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The second line promises that a maxed book is not consumed, which matches the early
        // return on a failed grant.
        tooltip.add(Component.m_237113_("右クリックで" + abilityName + "を1Lv強化")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("最大Lv6 / 到達済みなら消費しない")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
