// Stand-in for Minecraft 1.20.1 (not shipped): only what this mod calls.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;

/** An id within a registry; one instance per (registry, id), so == works as well as equals. */
public class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();
    private final ResourceLocation registryName, location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<T> of(ResourceLocation registryName, ResourceLocation location) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(registryName + " / " + location, k -> new ResourceKey<>(registryName, location));
    }

    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { // create
        return of(registry.location, location);
    }

    public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation registryName) { // createRegistryKey
        return of(new ResourceLocation("minecraft", "root"), registryName);
    }

    public ResourceLocation m_135782_() { return location; } // location
    public ResourceLocation registry() { return registryName; }

    @Override public String toString() { return "ResourceKey[" + registryName + " / " + location + "]"; }
}
