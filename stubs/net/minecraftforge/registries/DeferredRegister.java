// Stand-in for Forge 47 (not shipped): only what this mod calls.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/** Entries are created when the loader runs the registry phase of the bus this is attached to. */
public class DeferredRegister<T> {
    /** The order in which the host fills its registries. */
    public static final List<String> ORDER = List.of("sound_event", "mob_effect", "particle_type", "block", "entity_type", "item", "creative_mode_tab");

    public final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    @SuppressWarnings("unchecked")
    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        // Only the creative_mode_tab key is accepted here and any other key throws, whereas
        // Forge's DeferredRegister takes any registry key.
        if (key.m_135782_().m_135815_().equals("creative_mode_tab")) {
            return new DeferredRegister<>((IForgeRegistry<B>) ForgeRegistries.CREATIVE_MODE_TABS, modid);
        }
        throw new IllegalArgumentException("No registry " + key.m_135782_());
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        @SuppressWarnings("unchecked")
        RegistryObject<T> obj = (RegistryObject<T>) new RegistryObject<I>(new ResourceLocation(modid, name));
        // A duplicate name is not caught here, because each RegistryObject is a new map key. The
        // clash only shows when the entries are created, whereas Forge throws at this call.
        entries.put(obj, sup);
        @SuppressWarnings("unchecked")
        RegistryObject<I> result = (RegistryObject<I>) obj;
        return result;
    }

    public void register(IEventBus bus) {
        ((IEventBus.Bus) bus).registryPhase.add(new Phase(ORDER.indexOf(((IForgeRegistry.Simple<T>) registry).name), this::createEntries));
    }

    private void createEntries() {
        for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> e : entries.entrySet()) {
            T value = e.getValue().get();
            registry.register(e.getKey().getId(), value);
            e.getKey().value = value;
        }
    }

    public Collection<RegistryObject<T>> getEntries() { return new ArrayList<>(entries.keySet()); }

    /** A registry-phase task with its place in {@link #ORDER}. */
    public record Phase(int order, Runnable task) implements Runnable {
        @Override public void run() { task.run(); }
    }
}
