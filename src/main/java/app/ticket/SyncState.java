package app.ticket;

import java.util.Map;
import java.util.Set;

/**
 * The local side of a wallet sync: the sync group (local activations) of each loaded ticket, and
 * the stored ticket ids that could not be loaded.
 */
public class SyncState {
    private final Map<ClockModel, ListGroup> items;
    private final Set<String> ids;

    public SyncState(Map<ClockModel, ListGroup> items, Set<String> ids) {
        this.items = items;
        this.ids = ids;
    }

    public Map<ClockModel, ListGroup> getItems() {
        return items;
    }

    public Set<String> getIds() {
        return ids;
    }
}
