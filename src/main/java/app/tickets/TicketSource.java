package app.tickets;

import java.util.List;

import app.core.ApiException;
import app.result.Result;
import app.util.ThrowableMapper;
import app.injection.TicketStorageInfo;

/**
 * Loads every stored ticket: the ids come from the stored ticket list, the tickets from their
 * files through the TicketLoader.
 */
public class TicketSource {

    private final ThrowableMapper errorMapper;
    private final TicketLoader ticketLoader;
    private final TicketStorageInfo ticketStore;

    public TicketSource(ThrowableMapper errorMapper, TicketLoader ticketLoader, TicketStorageInfo ticketStore) {
        this.errorMapper = errorMapper;
        this.ticketLoader = ticketLoader;
        this.ticketStore = ticketStore;
    }

    /**
     * Tickets that cannot be found or read are left out and logged, as TicketLoader does when
     * asked to skip them. A failed list read returns its mapped error.
     */
    public Result getTickets() {
        List<String> ids;
        try {
            ids = ticketStore.getTicketList();
        } catch (ApiException e) {
            return new Result(null, errorMapper.toModel(e));
        }
        return ticketLoader.loadTickets(ids, true, true);
    }
}
