/*
 * Produces a WalletSummary of counts instead of card lists. It uses the same fetch and status
 * split as TicketListLoader but reads each raw ClockModel's status directly, with no conversion
 * step that could fail. A failed fetch or an ApiException while reading the stored date returns a
 * Result with a WalletRequest error coded 900 that wraps the cause.
 */
package app.ticket.summary;

import app.core.ApiException;
import app.core.BaseError;
import app.injection.TicketStorageInfo;
import app.result.Result;
import app.ticket.ClockModel;
import app.ticket.TicketStatus;
import app.ticket.expiry.ExpiryResolver;
import app.ticketlist.TicketList;
import app.tickets.TicketListFetcher;
import app.util.ThrowableMapper;
import app.wallet.WalletRequest;
import wallet.WalletSummary;

import java.util.Date;
import java.util.List;

public class TicketSummaryLoader {
    final TicketListFetcher ticketRepository;
    private final TicketStorageInfo clock;
    private final ThrowableMapper errorMapper;
    private final ExpiryResolver expiryResolver;

    public TicketSummaryLoader(final TicketListFetcher ticketRepository,
                               final TicketStorageInfo clock,
                               final ThrowableMapper errorMapper,
                               final ExpiryResolver expiryResolver) {

        this.ticketRepository = ticketRepository;
        this.clock = clock;
        this.errorMapper = errorMapper;
        this.expiryResolver = expiryResolver;
    }

    private Result errorResult(final BaseError cause) {

        final WalletRequest error = new WalletRequest(900, "Unexpected error.", cause);
        return new Result(null, error);
    }

    public Result load() {
        final Result listResponse = this.ticketRepository.loadTicketList();

        if (listResponse.isFailure()) {
            return this.errorResult(listResponse.getError());
        }

        final List<ClockModel> rawTickets = ((TicketList) listResponse.getData()).getTickets();

        int active = 0;
        int safe = 0;
        int payable = 0;
        int issued = 0;

        for (final ClockModel ticket : rawTickets) {

            // The status is read directly from each raw ticket. For example, statuses LIVE,
            // ACTIVE, EXPIRED, USED and BEFORE_VP give safe 1, active 1, payable 1 and issued 2.
            final TicketStatus ticketState = ticket.getStatus();

            switch (ticketState) {

                case ACTIVE:

                    safe++;
                    break;

                case LIVE_UNUSABLE:
                case LIVE:

                    active++;
                    break;

                case USED:
                case REFUNDED:
                case CANCELLED:
                case EXPIRED:

                    issued++;
                    break;

                case BEFORE_VP:

                    payable++;
                    break;

                default:
                    break;
            }
        }

        // coupons comes from the list's own count, not from the loop tallies above.
        final int coupons = ((TicketList) listResponse.getData()).getCount();

        final Date lastSyncDate;

        try {

            // An ApiException here discards the tallies and returns the mapped error as the 900
            // cause.
            lastSyncDate = this.clock.getExpiryDate();
        } catch (final ApiException ex) {

            return this.errorResult(this.errorMapper.toModel(ex));
        }

        // The deadline is resolved from the same raw list that was tallied.
        final Date syncDeadline = this.expiryResolver.resolve(rawTickets);

        // All five counts are ints, so swapping two arguments would still compile. The order is
        // safe, active, payable, issued, coupons.
        final WalletSummary wallet = new WalletSummary(safe, active, payable, issued, coupons, lastSyncDate, syncDeadline);

        return new Result(wallet, null);
    }
}
