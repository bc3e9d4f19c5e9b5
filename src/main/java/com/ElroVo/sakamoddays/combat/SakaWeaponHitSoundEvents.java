/*
 * Plays the hit sound at the hurt entity's position when the damage's causing entity is a server
 * player holding nothing or a tagged weapon in the main hand. It runs at default priority and
 * leaves the damage unchanged.
 */
package com.ElroVo.sakamoddays.combat;

import com.ElroVo.sakamoddays.sound.ModSounds;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakamoddays", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SakaWeaponHitSoundEvents {
    private SakaWeaponHitSoundEvents() {
    }

    /**
     * Same tag key as in SakaAbilityEvents, so both treat the same items as weapons.
     */
    private static final TagKey<Item> SAKA_WEAPONS =
            TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("sakamoddays", "smd_mod"));

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) {
            return;
        }

        // Bare-handed hits play the sound too; only other items are skipped.
        ItemStack weapon = player.m_21205_();
        if (!weapon.m_41619_() && !weapon.m_204117_(SAKA_WEAPONS)) {
            return;
        }

        // A null player argument sends the sound to every nearby listener, the attacker included,
        // in the player sound category.
        player.m_9236_().m_6263_(
                null,
                event.getEntity().m_20185_(),
                event.getEntity().m_20186_(),
                event.getEntity().m_20189_(),
                ModSounds.HIT.get(),
                SoundSource.PLAYERS,
                2.0F,
                2.0F);
    }
}
