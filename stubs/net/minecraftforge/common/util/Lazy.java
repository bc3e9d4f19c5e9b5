// Stand-in for Forge 47 (not shipped): only what this mod calls.
package net.minecraftforge.common.util;

import java.util.function.Supplier;

/** A supplier that asks its source once, on first use. */
public interface Lazy<T> extends Supplier<T> {
    static <T> Lazy<T> of(Supplier<T> supplier) {
        return new Lazy<>() {
            private Supplier<T> source = supplier;
            private T value;

            @Override
            public synchronized T get() {
                if (source != null) {
                    value = source.get();
                    source = null;
                }
                return value;
            }
        };
    }
}
