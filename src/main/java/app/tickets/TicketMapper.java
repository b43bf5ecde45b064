package app.tickets;

import app.sync2.TimeSyncResolver;
import app.util.DataStore;
import app.util.ThrowableMapper;
import app.util.ValueFormatter;

/**
 * Holds what mapping a ticket for display needs: stored details, a price formatter, the data
 * store, time sync and an error mapper. TicketInfoLoader and TicketSourceProxy share one instance.
 */
public class TicketMapper {
    private final TicketDetailsStore detailsStore;
    private final ValueFormatter valueFormatter;
    private final DataStore dataStore;
    private final TimeSyncResolver timeSyncResolver;
    private final ThrowableMapper errorMapper;

    public TicketMapper(TicketDetailsStore detailsStore, ValueFormatter valueFormatter, DataStore dataStore, TimeSyncResolver timeSyncResolver, ThrowableMapper errorMapper) {
        this.detailsStore = detailsStore;
        this.valueFormatter = valueFormatter;
        this.dataStore = dataStore;
        this.timeSyncResolver = timeSyncResolver;
        this.errorMapper = errorMapper;
    }
}
