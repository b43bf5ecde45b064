/*
 * Builds WalletContents from the ticket list. A failed fetch, a failed card conversion or an
 * ApiException while reading the stored date each returns a Result with no data and a
 * WalletRequest error: code 900, "Unexpected error.", and the cause. On success the four card
 * groups go into the builder, together with the stored date and a deadline resolved from the raw
 * tickets. TicketSummaryLoader applies the same status split but counts the tickets instead of
 * collecting them.
 */
package app.ticket.summary;

import app.core.ApiException;
import app.core.BaseError;
import app.injection.TicketStorageInfo;
import app.result.Result;
import app.ticket.TicketStatus;
import app.ticket.expiry.ExpiryResolver;
import app.ticketlist.TicketList;
import app.tickets.TicketListFetcher;
import app.tickets.TicketListMapper;
import app.util.ThrowableMapper;
import app.wallet.WalletRequest;
import wallet.WalletCard;
import wallet.WalletContents;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Loads the ticket list, converts it to wallet cards, and groups the cards by the status read from
 * each card's state.
 */
public class TicketListLoader {
    private final TicketListFetcher ticketRepository;
    private final TicketListMapper ticketMapper;
    /**
     * Despite the field name, this is a TicketStorageInfo. Its getExpiryDate supplies the last
     * sync date and can throw ApiException.
     */
    private final TicketStorageInfo clock;
    private final ThrowableMapper errorMapper;
    private final ExpiryResolver expiryResolver;

    public TicketListLoader(final TicketListFetcher ticketRepository,
                            final TicketListMapper ticketMapper,
                            final TicketStorageInfo clock,
                            final ThrowableMapper errorMapper,
                            final ExpiryResolver expiryResolver) {

        this.ticketRepository = ticketRepository;
        this.ticketMapper = ticketMapper;
        this.clock = clock;
        this.errorMapper = errorMapper;
        this.expiryResolver = expiryResolver;
    }

    private Result errorResult(final BaseError cause) {

        // Every failure in this class is reported with code 900. The original error is kept only
        // as the cause.
        final WalletRequest error = new WalletRequest(900, "Unexpected error.", cause);
        return new Result(null, error);
    }

    public Result load() {
        final Result listResponse = this.ticketRepository.loadTicketList();

        if (listResponse.isFailure()) {
            return this.errorResult(listResponse.getError());
        }

        // The raw list is kept because the sync deadline is resolved from it, not from the
        // converted cards.
        final List rawTickets = ((TicketList) listResponse.getData()).getTickets();

        final List<WalletCard> active = new ArrayList<>();
        final List<WalletCard> safe = new ArrayList<>();
        final List<WalletCard> payable = new ArrayList<>();
        final List<WalletCard> issued = new ArrayList<>();

        // One failed conversion fails the whole load. No partial list is returned.
        final Result privateTickets = this.ticketMapper.convertAll(rawTickets);

        if (privateTickets.isFailure()) {
            return this.errorResult(privateTickets.getError());
        }

        for (final WalletCard ticket : (List<WalletCard>) privateTickets.getData()) {

            // The status comes from each converted card's state value. A status missing from the
            // cases below falls to default, and the card is left out of every group.
            final TicketStatus ticketState = TicketStatus.fromValue(ticket.getState());

            switch (ticketState) {

                // ACTIVE cards go to the list named safe, while LIVE and LIVE_UNUSABLE cards go to
                // the list named active.
                case ACTIVE:

                    safe.add(ticket);
                    break;

                case LIVE_UNUSABLE:
                case LIVE:

                    active.add(ticket);
                    break;

                case USED:
                case REFUNDED:
                case CANCELLED:
                case EXPIRED:

                    issued.add(ticket);
                    break;

                case BEFORE_VP:

                    payable.add(ticket);
                    break;

                default:
                    break;
            }
        }

        final Date lastSyncDate;

        try {

            // The date is read after grouping, so an ApiException here discards the grouped cards.
            // The exception is mapped to a model error and returned as the 900 cause.
            lastSyncDate = this.clock.getExpiryDate();
        } catch (final ApiException ex) {

            return this.errorResult(this.errorMapper.toModel(ex));
        }

        final Date syncDeadline = this.expiryResolver.resolve(rawTickets);

        // Lists map to builder slots by name as they stand: active to coupons, safe to cards,
        // payable to passes, and issued to tickets.
        final WalletContents wallet = new WalletContents.WalletContentsBuilder()
                .withCoupons(active)
                .withCards(safe)
                .withPasses(payable)
                .withTickets(issued)
                .withLastSyncDate(lastSyncDate)
                .withSyncDeadline(syncDeadline)
                .build();

        return new Result(wallet, null);
    }
}
