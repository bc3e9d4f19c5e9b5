/*
 * Defines a single-stack, netherite-tier hammer built on the sword item. When its cooldown is
 * clear, right-click hands the server player to a static launcher helper on UseSkillC2SPacket and
 * then starts a 50-tick cooldown. Its tooltip gains a gray hint line.
 */
package com.ElroVo.sakamoddays.item.gaku;

import com.ElroVo.sakamoddays.network.UseSkillC2SPacket;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class WeaponGakuHammer extends SwordItem {
    public WeaponGakuHammer() {
        // The attack modifier 12 and speed modifier -2.5 are combined with the netherite tier by
        // the sword constructor.
        super(Tiers.NETHERITE, 12, -2.5F, new Item.Properties().m_41486_().m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // The hint is added before the superclass lines, so it shows first in the tooltip.
        tooltip.add(Component.m_237113_("右クリックでランチャー発射")
                .m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tooltip, flag);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // While the cooldown runs, the use passes with the stack unchanged, so the launcher cannot
        // be restarted early.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // The launcher starts, and the 50 cooldown is recorded, only when on the server side
        // and the player is a ServerPlayer.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            UseSkillC2SPacket.startGakuLauncher(serverPlayer);
            player.m_36335_().m_41524_(this, 50);
        }

        // A success result comes back on both sides even when the server branch was skipped, for
        // example for a player that is not a ServerPlayer.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
