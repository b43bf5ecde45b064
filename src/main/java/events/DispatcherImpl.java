package events;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers each event on the publisher's thread before dispatch returns, to the listeners of its
 * exact class in subscription order.
 */
public class DispatcherImpl implements Dispatcher {

    private final Map<Class<?>, List<Listener>> listeners = new ConcurrentHashMap<>();

    @Override
    public void dispatch(Object event) {
        List<Listener> subscribed = listeners.get(event.getClass());
        if (subscribed == null) {
            return;
        }
        for (Listener listener : subscribed) {
            try {
                listener.onEvent(event);
            } catch (Exception e) {
                // A failing listener misses this event; the publisher and the other listeners go on.
            }
        }
    }

    @Override
    public Subscription subscribe(Class<?> eventType, Listener listener) {
        List<Listener> subscribed = listeners.computeIfAbsent(eventType, type -> new CopyOnWriteArrayList<>());
        subscribed.add(listener);
        return () -> subscribed.remove(listener);
    }
}
