package com.ElroVo.sakamoddays.item.ability;

import com.ElroVo.sakamoddays.client.ClientHooks;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * Using the license only opens the character select screen. It is used up by
 * SelectCharacterC2SPacket once a character is chosen, never here.
 */
public class KillLicenseItem extends Item {

    public KillLicenseItem() {
        super(new Item.Properties());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // The nested supplier keeps ClientHooks, and the screen it opens, off a dedicated server.
        if (level.m_5776_()) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHooks.openCharacterSelectScreen());
        }

        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
