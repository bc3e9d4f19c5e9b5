// Stand-in for Forge 47 (not shipped): only what this mod calls.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

/** The event bus; the stand-in has one implementation, {@link IEventBus.Bus}. */
public interface IEventBus {
    boolean post(Event event);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener);

    /** Registers the static @SubscribeEvent methods of a class. */
    default void register(Object target) {
        Class<?> cls = target instanceof Class<?> c ? c : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            // Methods that fail these checks are skipped without a word. Forge throws on an
            // annotated method that does not take exactly one parameter. When given an object
            // rather than a class, Forge registers that object's instance methods, while this stub
            // registers only static ones.
            if (sub == null || !Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1) continue;
            m.setAccessible(true);
            @SuppressWarnings("unchecked")
            Class<Event> type = (Class<Event>) m.getParameterTypes()[0];
            addListener(sub.priority(), sub.receiveCanceled(), type, e -> {
                try {
                    m.invoke(null, e);
                } catch (ReflectiveOperationException ex) {
                    Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
                    if (cause instanceof RuntimeException r) throw r;
                    if (cause instanceof Error er) throw er;
                    throw new RuntimeException(cause);
                }
            });
        }
    }

    class Bus implements IEventBus {
        private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call, int order) {}

        private final List<Listener> listeners = new ArrayList<>();
        /** Things attached to this bus that the loader runs at their phase (deferred registers). */
        public final List<Runnable> registryPhase = new ArrayList<>();

        @Override
        @SuppressWarnings("unchecked")
        public synchronized <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener) {
            listeners.add(new Listener(priority, receiveCanceled, type, (Consumer<Event>) listener, listeners.size()));
            listeners.sort(Comparator.comparing(Listener::priority).thenComparingInt(Listener::order));
        }

        @Override
        public boolean post(Event event) {
            List<Listener> snapshot;
            synchronized (this) {
                snapshot = new ArrayList<>(listeners);
            }
            for (Listener l : snapshot) {
                if (!l.type.isInstance(event)) continue;
                if (event.isCanceled() && !l.receiveCanceled) continue;
                l.call.accept(event);
            }
            return event.isCanceled();
        }
    }
}
