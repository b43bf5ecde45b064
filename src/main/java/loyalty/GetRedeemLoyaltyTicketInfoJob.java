/*
 * Holds what the redeem-ticket info job is built with: the counters job, a ticket repository, an
 * order list fetcher, device info and a value formatter. The constructor stores each argument
 * unchecked. LoyaltyJobsModule creates it after registering GetLoyaltyCountersJob and passes that
 * registered instance in.
 */
package loyalty;

import app.belrimex.OrderListFetcher;
import app.tickets.TicketRepository;
import app.util.ValueFormatter;
import app.device.DeviceInfo;

public class GetRedeemLoyaltyTicketInfoJob {

    private final GetLoyaltyCountersJob loyaltyCountersJob;

    private final TicketRepository ticketRepository;
    private final OrderListFetcher ticketInfoSource;

    private final DeviceInfo timeProvider;

    private final ValueFormatter currencyFormatter;

    public GetRedeemLoyaltyTicketInfoJob(GetLoyaltyCountersJob loyaltyCountersJob, final TicketRepository ticketRepository, final OrderListFetcher ticketInfoSource, final DeviceInfo timeProvider, final ValueFormatter currencyFormatter) {
        this.loyaltyCountersJob = loyaltyCountersJob;
        this.ticketRepository = ticketRepository;
        this.ticketInfoSource = ticketInfoSource;
        this.timeProvider = timeProvider;
        this.currencyFormatter = currencyFormatter;
    }
}
