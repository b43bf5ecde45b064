package events;

/**
 * Returned by Dispatcher.subscribe; after unsubscribe the listener receives no further events.
 */
public interface Subscription {
    void unsubscribe();
}
