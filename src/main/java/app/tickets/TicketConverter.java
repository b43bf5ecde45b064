package app.tickets;

import java.util.Collections;
import java.util.Date;

import app.core.ApiException;
import app.station.model.Station;
import app.ticket.ClockModel;
import app.ticket.Release;
import app.ticket.SessionConfig;
import app.ticket.ValidityPeriod;
import app.ticket.errors.TicketAccessError;
import app.vendor.Vendor;
import wallet.WalletCard;

/**
 * Turns a loaded ticket into the wallet card the wallet lists show. The card's subtitle carries
 * the ticket state's name, its title the product name, its status the price, its points the
 * activations and its points balance the maximum activations; origin and destination become brand
 * and owner info.
 */
public class TicketConverter {

    private static Date toDate(Long millis) {
        return millis == null ? null : new Date(millis);
    }

    private static Station toStation(Vendor vendor) {
        return vendor == null || vendor.getId() == null ? null : new Station.Builder(vendor.getId()).build();
    }

    /**
     * A ticket without a validity end cannot become a card, since the card's validUntil is
     * required; that throws ApiException with ACCESS_CODE_105.
     */
    public WalletCard convert(ClockModel ticket) throws ApiException {
        ValidityPeriod validity = ticket.getValidity();
        if (validity == null || validity.getValidTo() == null) {
            throw new ApiException("ticket.access", TicketAccessError.ACCESS_CODE_105, "Ticket " + ticket.getKey() + " has no validity end", null);
        }

        SessionConfig session = ticket.getSession();
        Release journey = ticket.getRelease();
        // The card expires when the ticket's current state ends, or at the end of its validity.
        Long expiry = ticket.getEndTime() != null ? ticket.getEndTime() : validity.getValidTo();

        return new WalletCard(
                ticket.getKey(),
                null,
                toDate(expiry),
                ticket.getFormat(),
                ticket.getStatus().getName(),
                null,
                session == null ? null : toDate(session.getExpiresAt()),
                session == null ? null : toDate(session.getCreatedAt()),
                null,
                toDate(validity.getValidTo()),
                toDate(validity.getValidFrom()),
                null,
                journey == null ? null : toStation(journey.getSource()),
                Collections.emptyList(),
                journey == null ? null : toStation(journey.getTarget()),
                null,
                ticket.getOwner(),
                null,
                session == null ? null : session.getLimit(),
                session == null ? null : session.getPriority(),
                null,
                Collections.emptyList(),
                null,
                null,
                null,
                false,
                ticket.getStatus().isTerminal(),
                null);
    }
}
