// Stand-in for Forge's event bus (not served by any registry here): calls the static
// @SubscribeEvent methods for an event's type by priority, until one cancels it.
package net.minecraftforge.eventbus;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventBus {
    private record Listener(EventPriority priority, Method method) {}

    private final Set<Class<?>> registered = new HashSet<>();
    private final List<Listener> listeners = new ArrayList<>();

    /** Registers a class's static subscribers; a class already registered is left as it is. */
    public void register(Class<?> target) {
        if (!registered.add(target)) return;
        for (Method method : target.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe != null) listeners.add(new Listener(subscribe.priority(), method));
        }
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    /** True when a listener cancelled the event. */
    public boolean post(Event event) {
        for (Listener listener : listeners) {
            if (event.isCanceled()) break;
            if (listener.method().getParameterTypes()[0] != event.getClass()) continue;
            try {
                listener.method().invoke(null, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
