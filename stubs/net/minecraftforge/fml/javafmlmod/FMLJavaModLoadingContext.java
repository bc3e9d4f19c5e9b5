// Stand-in for Forge 47 (not shipped): only what this mod calls.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    /**
     * One static slot is shared by every thread, while FML keeps its loading context per thread.
     */
    private static FMLJavaModLoadingContext current;
    private final IEventBus.Bus modEventBus;

    public FMLJavaModLoadingContext(IEventBus.Bus modEventBus) {
        this.modEventBus = modEventBus;
    }

    public static FMLJavaModLoadingContext get() { return current; }

    public static void setCurrent(FMLJavaModLoadingContext context) { current = context; }

    public IEventBus getModEventBus() { return modEventBus; }
}
