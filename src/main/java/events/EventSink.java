package events;

/**
 * Event sink, provided by ServicesModule; nothing reads a member of it yet.
 */
public interface EventSink {
}
