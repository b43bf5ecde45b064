package app.core2;

import app.di.ServiceLocator;
import app.sync.SyncScheduler;
import app.ticket.summary.TicketListLoader;
import app.ticket.summary.TicketSummaryLoader;
import app.tickets.TicketFilter;
import app.tickets.TicketQuery;
import app.tickets.TicketStatusLoader;

public class DeviceGateway {
    private final ServiceLocator registry;
    private final ServiceBinding factory;

    DeviceGateway(ServiceLocator registry, ServiceBinding factory) {
        this.registry = registry;
        this.factory = factory;
    }

    public Result queryDevice(TicketFilter filter) {
        // Builds a new TicketQuery for each filter and runs it right away.
        return new Result(((TicketQuery.Factory) registry.get(TicketQuery.Factory.class)).create(filter).run());
    }

    public Result readDeviceInfo() {
        return new Result(((TicketStatusLoader) registry.get(TicketStatusLoader.class)).load());
    }

    public Result readLocale() {
        // This loads the ticket list, and readRegion loads the ticket summary.
        return new Result(((TicketListLoader) registry.get(TicketListLoader.class)).load());
    }

    public Result readRegion() {
        return new Result(((TicketSummaryLoader) registry.get(TicketSummaryLoader.class)).load());
    }

    public Result readSession() {
        // Calls syncIfDue, so whether a sync happens is decided by SyncScheduler.
        return new Result(((SyncScheduler) registry.get(SyncScheduler.class)).syncIfDue());
    }
}
