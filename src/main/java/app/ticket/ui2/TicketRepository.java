/*
 * Presenter for the activation disclaimer dialog. It fetches a ticket by ID with TicketRetriever,
 * converts it to a WalletCard for display, and forwards activation to ThemeHolder. Its nested
 * Factory holds the dependencies and builds a repository once it is handed its dialog.
 */
package app.ticket.ui2;

import app.core.ApiException;
import app.ticket.ClockModel;

import app.result.Result;

import app.session.ActivationRequest;

import app.tickets.TicketConverter;
import app.tickets.TicketRetriever;

import app.theme.SessionState;
import app.ui2.ThemeHolder;
import app.ui2.ViewStyler;

import app.payment3.PaymentContext;

import presenter.PresentedDialog;

import wallet.WalletCard;

import java.util.ArrayList;
import java.util.List;

public class TicketRepository extends PaymentContext {
    private final ThemeHolder sessionFactory;
    private final TicketRetriever ticketSource;
    private final TicketConverter ticketConverter;

    public static class Factory extends PaymentContext.Factory {
        private final ThemeHolder sessionFactory;
        private final ViewStyler dataSourceFactory;
        private final TicketRetriever ticketSource;
        private final TicketConverter ticketConverter;

        public Factory(ThemeHolder sessionFactory, ViewStyler dataSourceFactory, TicketRetriever ticketSource, TicketConverter ticketConverter) {
            this.sessionFactory = sessionFactory;
            this.dataSourceFactory = dataSourceFactory;
            this.ticketSource = ticketSource;
            this.ticketConverter = ticketConverter;
        }

        @Override
        public PaymentContext create(PresentedDialog<?, ?> activity) {
            // The dialog is cast to ActivationDisclaimerDialog, so any other dialog type throws
            // ClassCastException here.
            return createRepository((ActivationDisclaimerDialog) activity);
        }

        public TicketRepository createRepository(ActivationDisclaimerDialog dialog) {
            return new TicketRepository(dialog, this.sessionFactory, this.ticketSource, this.ticketConverter);
        }
    }

    /**
     * A failed retrieval gives null, not an exception. A successful one must carry a ClockModel
     * for the cast to hold.
     */
    private WalletCard findTicket(String id) throws ApiException {
        Result result = ticketSource.retrieveTicket(id);
        if (result.isFailure()) {
            return null;
        }
        return ticketConverter.convert((ClockModel) result.getValue());
    }

    public List<WalletCard> loadTickets(String id) {
        try {
            // The counters are fetched before the lookup, and markComplete is reached only if
            // findTicket returns without throwing.
            SessionState counters = sessionFactory.getCounters();
            WalletCard entry = findTicket(id);
            counters.markComplete();
            // On success the list holds exactly one card. An ApiException from any step gives an
            // empty list instead.
            return entry == null ? new ArrayList<>() : List.of(entry);
        } catch (ApiException ignored) {
            return new ArrayList<>();
        }
    }

    /**
     * The request is passed through unchanged; the dialog sends null. Any ApiException goes back
     * to the caller.
     */
    public void submitActivation(ActivationRequest request, String ticketId) throws ApiException {
        sessionFactory.activateTicketWithId(request, ticketId);
    }

    /**
     * The constructor is private, so instances come only from Factory.createRepository.
     */
    private TicketRepository(ActivationDisclaimerDialog dialog, ThemeHolder sessionFactory, TicketRetriever ticketSource, TicketConverter ticketConverter) {
        super(dialog);
        this.sessionFactory = sessionFactory;
        this.ticketSource = ticketSource;
        this.ticketConverter = ticketConverter;
    }
}
