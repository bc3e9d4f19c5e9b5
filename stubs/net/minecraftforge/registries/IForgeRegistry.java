// Stand-in for Forge 47 (not shipped): only what this mod calls.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** A registry: ids to entries, in the order they were registered. */
public interface IForgeRegistry<T> {
    ResourceLocation getKey(T value);

    T getValue(ResourceLocation key);

    boolean containsKey(ResourceLocation key);

    Collection<T> getValues();

    void register(ResourceLocation key, T value);

    class Simple<T> implements IForgeRegistry<T> {
        public final String name;
        private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

        public Simple(String name) { this.name = name; }

        @Override public synchronized ResourceLocation getKey(T value) {
            for (Map.Entry<ResourceLocation, T> e : entries.entrySet()) if (e.getValue() == value) return e.getKey();
            return null;
        }
        /**
         * A missing id gives null here for every registry, unlike Forge, whose defaulted
         * registries such as blocks and items give their default entry instead.
         */
        @Override public synchronized T getValue(ResourceLocation key) { return entries.get(key); }
        @Override public synchronized boolean containsKey(ResourceLocation key) { return entries.containsKey(key); }
        @Override public synchronized Collection<T> getValues() { return java.util.List.copyOf(entries.values()); }
        /** How many entries a namespace holds. */
        public synchronized long count(String namespace) {
            return entries.keySet().stream().filter(k -> k.m_135827_().equals(namespace)).count();
        }

        @Override public synchronized void register(ResourceLocation key, T value) {
            if (entries.putIfAbsent(key, value) != null) throw new IllegalStateException("Duplicate registration " + key);
        }
    }
}
