/*
 * Defines a single-stack knife whose right-click steps an integer "Mode", kept in the stack's tag,
 * through a fixed list of forms. It then plays a sound and sends the player a message naming the
 * new form. The FORMS array sets both the cycle length and the text shown, so its order fixes the
 * sequence.
 */
package com.ElroVo.sakamoddays.item.nagumo;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class WeaponNagumoKnife extends SwordItem {
    /**
     * The stored Mode is an index into this array, and its length is the wrap point of the cycle.
     */
    private static final String[] FORMS = { "原型", "双剣", "大鎌", "缶切り", "斧" };

    public WeaponNagumoKnife() {
        super(Tiers.NETHERITE, 10, -1.5F, new Item.Properties().m_41486_().m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        CompoundTag tag = stack.m_41784_();
        // A stack that has never been used has no Mode yet and reads 0, so the first right-click
        // moves it to index 1.
        int mode = tag.m_128451_("Mode");
        // The modulo wraps the cycle: from 4 the next value is (4 + 1) % 5 = 0, back to the first
        // form.
        mode = (mode + 1) % FORMS.length;
        // The tag is written before the side check, so client and server both store the new mode.
        tag.m_128405_("Mode", mode);

        // The sound and message go out once, from the server side.
        if (!level.f_46443_) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11745_, SoundSource.PLAYERS, 2.0F, 1.0F);
            player.m_213846_(Component.m_237113_("武器変形：" + FORMS[mode]));
        }

        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("右クリックで変形")
                .m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
