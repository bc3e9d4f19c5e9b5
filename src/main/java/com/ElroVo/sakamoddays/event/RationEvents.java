package com.ElroVo.sakamoddays.event;

import com.ElroVo.sakamoddays.item.RationItem;
import com.ElroVo.sakamoddays.regi.SakaItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RationEvents {
    private static final String RATION_RECEIVED_KEY = "sakamoddays_ration_received";

    private RationEvents() {
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // One ration per player; the flag is set even when the item is dropped instead.
        boolean rationReceived = player.getPersistentData().m_128471_(RATION_RECEIVED_KEY);
        if (rationReceived) {
            return;
        }

        ItemStack ration = new ItemStack(SakaItems.RATION.get(), 1);
        boolean added = player.m_150109_().m_36054_(ration);
        if (!added) {
            player.m_36176_(ration, false);
        }
        player.getPersistentData().m_128379_(RATION_RECEIVED_KEY, true);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        // While the active flag is set, food level and saturation are forced to 20 at the end of
        // every server tick.
        boolean rationActive = player.getPersistentData().m_128471_(RationItem.RATION_ACTIVE_KEY);
        if (!rationActive) {
            return;
        }

        player.m_36324_().m_38705_(20);
        player.m_36324_().m_38717_(20.0F);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Both flags are copied on every clone, so an active ration survives death.
        boolean rationActive = event.getOriginal().getPersistentData().m_128471_(RationItem.RATION_ACTIVE_KEY);
        boolean rationReceived = event.getOriginal().getPersistentData().m_128471_(RATION_RECEIVED_KEY);
        event.getEntity().getPersistentData().m_128379_(RationItem.RATION_ACTIVE_KEY, rationActive);
        event.getEntity().getPersistentData().m_128379_(RATION_RECEIVED_KEY, rationReceived);
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // Only cookies are intercepted, and only while the ration flag is set.
        if (!event.getItemStack().m_150930_(Items.f_42572_)) {
            return;
        }

        boolean rationActive = event.getEntity().getPersistentData().m_128471_(RationItem.RATION_ACTIVE_KEY);
        if (!rationActive) {
            return;
        }

        // The flag is written only on the server, while the cancel below runs on both
        // sides.
        if (!event.getLevel().f_46443_) {
            event.getEntity().getPersistentData().m_128379_(RationItem.RATION_ACTIVE_KEY, false);
        }

        // Cancelled with SUCCESS so the item's normal use does not run; that use just turns the
        // ration off.
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }
}
