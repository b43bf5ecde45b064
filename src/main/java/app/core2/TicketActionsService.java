package app.core2;

import app.di.ServiceLocator;
import app.model3.Itinerary;
import app.refund.SelfServiceRefundUseCase;
import app.refund.TicketDetailsLoader;
import app.refund.TicketReceiptRequester;
import app.ui2.ThemeHolder;
import ticketactions.ActionProvider;

/**
 * Ticket refunds and receipts. Every call resolves its collaborator from the locator, where
 * app.refund.RefundModule registers them.
 */
public class TicketActionsService {
    private final ServiceLocator registry;
    private final ServiceBinding factory;

    TicketActionsService(ServiceLocator registry, ServiceBinding factory) {
        this.registry = registry;
        this.factory = factory;
    }

    /**
     * The refund preview of the stored ticket with this id, as an Itinerary (see PurchaseJson).
     */
    public Result requestTicketRefundPreview(String ticketId) {
        return new Result(((TicketDetailsLoader) registry.get(TicketDetailsLoader.class)).loadTicket(ticketId));
    }

    /**
     * Refunds what the preview offers; success carries no value.
     */
    public Result confirmTicketRefund(Itinerary itinerary) {
        return new Result(((SelfServiceRefundUseCase) registry.get(SelfServiceRefundUseCase.class)).submitRefund(itinerary));
    }

    /**
     * Asks for the ticket's purchase receipt to be sent; success carries no value.
     */
    public Result requestTicketReceipt(String ticketId) {
        return new Result(((TicketReceiptRequester) registry.get(TicketReceiptRequester.class)).requestReceipt(ticketId));
    }

    /**
     * Replaces the provider of the actions offered for a ticket, on the ThemeHolder the locator
     * holds (app.theme.ThemeModule registers the SDK's holder).
     */
    public void setTicketActionsProvider(ActionProvider ticketActionsProvider) {
        ((ThemeHolder) registry.get(ThemeHolder.class)).setCurrent(ticketActionsProvider);
    }
}
