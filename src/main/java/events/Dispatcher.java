package events;

/**
 * The SDK event bus. Publishers dispatch (or post) an event object; it reaches the listeners
 * subscribed to the event's class.
 */
public interface Dispatcher {

    void dispatch(Object event);

    /**
     * Same as dispatch.
     */
    default void post(Object event) {
        dispatch(event);
    }

    Subscription subscribe(Class<?> eventType, Listener listener);

    interface Listener {
        void onEvent(Object event) throws Exception;
    }
}
