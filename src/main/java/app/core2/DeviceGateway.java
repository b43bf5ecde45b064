package app.core2;

import app.di.ServiceLocator;
import app.sync.SyncScheduler;
import app.ticket.summary.TicketListLoader;
import app.ticket.summary.TicketSummaryLoader;
import app.tickets.TicketQuery;
import app.tickets.TicketStatusLoader;

/**
 * The wallet: sync, contents, status and the ticket lists, for the wallet plugin actions.
 */
public class DeviceGateway {
    private final ServiceLocator registry;
    private final ServiceBinding factory;

    DeviceGateway(ServiceLocator registry, ServiceBinding factory) {
        this.registry = registry;
        this.factory = factory;
    }

    public Result getAvailableTickets() {
        // Builds a new TicketQuery for each call and runs it right away.
        return new Result(((TicketQuery.Factory) registry.get(TicketQuery.Factory.class)).create().run());
    }

    public Result getHistoricalTickets() {
        return new Result(((TicketStatusLoader) registry.get(TicketStatusLoader.class)).load());
    }

    public Result getWalletContents() {
        // This loads the ticket list, and getWalletStatus loads the ticket summary.
        return new Result(((TicketListLoader) registry.get(TicketListLoader.class)).load());
    }

    public Result getWalletStatus() {
        return new Result(((TicketSummaryLoader) registry.get(TicketSummaryLoader.class)).load());
    }

    public Result syncWallet() {
        // Calls syncIfDue, so whether a sync happens is decided by SyncScheduler.
        return new Result(((SyncScheduler) registry.get(SyncScheduler.class)).syncIfDue());
    }
}
