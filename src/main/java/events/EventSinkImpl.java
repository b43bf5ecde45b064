/*
 * Implements EventSink with no members and no state of its own.
 */
package events;

public class EventSinkImpl implements EventSink {
}
