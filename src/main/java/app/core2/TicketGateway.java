/*
 * Forwards ticket requests, lookups, detail loads and checks by id to services resolved from the
 * ServiceLocator at call time, wrapping each return value in a Result.
 */
package app.core2;

import app.di.ServiceLocator;
import app.requests.TicketRequest;
import app.ticketdetails.TicketDetailsJob;
import app.ticketing.TicketChecker;
import app.ticketing.TicketRequestHandler;
import app.tickets.TicketLookup;

public class TicketGateway {
    private final ServiceLocator registry;
    private final ServiceBinding factory;

    TicketGateway(ServiceLocator registry, ServiceBinding factory) {
        this.registry = registry;
        this.factory = factory;
    }

    /**
     * The request object goes to TicketRequestHandler unchanged.
     */
    public Result handleRequest(TicketRequest request) {
        return new Result(((TicketRequestHandler) registry.get(TicketRequestHandler.class)).handle(request));
    }

    public Result lookupTicket(String id) {
        return new Result(((TicketLookup) registry.get(TicketLookup.class)).lookup(id));
    }

    public Result loadTicketDetails(String id) {
        // The factory builds a fresh TicketDetailsJob for each id and it is run at once, so no job
        // outlives the call.
        TicketDetailsJob job = ((TicketDetailsJob.Factory) registry.get(TicketDetailsJob.Factory.class)).create(id);
        return new Result(job.run());
    }

    public Result checkTicket(String id) {
        return new Result(((TicketChecker) registry.get(TicketChecker.class)).check(id));
    }
}
