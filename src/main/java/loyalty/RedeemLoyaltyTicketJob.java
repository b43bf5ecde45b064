/*
 * Holds the login state provider, the redeem-info job and the ticket settings it is built with,
 * storing each unchecked. LoyaltyJobsModule creates it after registering the redeem-info job.
 */
package loyalty;

import app.tickets.TicketSettings;
import app.services.LoginStateProvider;

public class RedeemLoyaltyTicketJob {
    private final LoginStateProvider loyaltyRepository;
    private final GetRedeemLoyaltyTicketInfoJob ticketInfoJob;
    private final TicketSettings cardSettings;

    public RedeemLoyaltyTicketJob(LoginStateProvider loginStateProvider, final GetRedeemLoyaltyTicketInfoJob ticketInfo, final TicketSettings cardSettings) {
        this.loyaltyRepository = loginStateProvider;
        this.ticketInfoJob = ticketInfo;
        this.cardSettings = cardSettings;
    }
}
