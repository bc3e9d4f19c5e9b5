/*
 * Hooks the mod into Forge when the loader constructs the @Mod class. Each registry holder is
 * attached to the mod event bus so its entries are created during registration, and then the
 * network channel receives its message ids.
 */
package com.ElroVo.sakamoddays.main;

import com.ElroVo.sakamoddays.effect.ModEffects;
import com.ElroVo.sakamoddays.entity.ModEntities;
import com.ElroVo.sakamoddays.network.ModMessages;
import com.ElroVo.sakamoddays.particle.ModParticles;
import com.ElroVo.sakamoddays.regi.SakaItems;
import com.ElroVo.sakamoddays.regi.SakaModBlocks;
import com.ElroVo.sakamoddays.regi.tab.SakaModTabs;
import com.ElroVo.sakamoddays.sound.ModSounds;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(SMD.MOD_ID)
public class SMD {
    public static final String MOD_ID = "sakamoddays";

    public SMD() {
        // Registry events travel on the mod bus, not the game bus, so every holder registered
        // below needs this instance.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModEffects.MOB_EFFECTS.register(modEventBus);
        SakaItems.ITEMS.register(modEventBus);
        SakaModBlocks.Blocks.BLOCKS.register(modEventBus);
        SakaModBlocks.BlockItems.BLOCK_ITEMS.register(modEventBus);
        SakaModTabs.MOD_TABS.register(modEventBus);
        ModSounds.SOUND_EVENTS.register(modEventBus);
        ModParticles.PARTICLES.register(modEventBus);
        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModMessages.register();
    }
}
