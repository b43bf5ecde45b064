package app.tickets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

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
 * Turns a loaded ticket into the ticket summary (wallet card) the wallet lists show, from what the
 * ticket file holds: id, product name, price, purchase date (startTime), state, validity, the
 * activation details (session: activations used, max activations, the latest activation's start
 * and end, implicit activation), the journey's stations and the product's fare type, strapline,
 * symbols and self-service refund flag, and the date it reached its final state. The ticket file
 * carries no display name, composite fare type, sub-brand, references or multi-leg journey, so
 * those stay empty.
 */
public class TicketConverter {

    private static Date toDate(Long millis) {
        return millis == null ? null : new Date(millis);
    }

    private static Station toStation(Vendor vendor) {
        return vendor == null || vendor.getId() == null ? null : vendor.toStation();
    }

    private static List<Station> toStations(List vendors) {
        List<Station> stations = new ArrayList<>();
        if (vendors != null) {
            for (Object vendor : vendors) {
                Station station = toStation((Vendor) vendor);
                if (station != null) {
                    stations.add(station);
                }
            }
        }
        return stations;
    }

    /**
     * A ticket without a validity start and end or without a purchase date cannot become a card,
     * since the summary requires them; that throws ApiException with ACCESS_CODE_105.
     */
    public WalletCard convert(ClockModel ticket) throws ApiException {
        ValidityPeriod validity = ticket.getValidity();
        if (validity == null || validity.getValidFrom() == null || validity.getValidTo() == null || ticket.getStartTime() == null) {
            throw new ApiException("ticket.access", TicketAccessError.ACCESS_CODE_105, "Ticket " + ticket.getKey() + " has no validity period or purchase date", null);
        }

        SessionConfig session = ticket.getSession();
        Release journey = ticket.getRelease();
        Integer activationsUsed = session == null || session.getLimit() == null ? 0 : session.getLimit();

        return new WalletCard(
                ticket.getKey(),
                toDate(ticket.getFinalisationDate()),
                // A ticket reaches its final state at the end of its validity at the latest.
                toDate(validity.getValidTo()),
                ticket.getFormat(),
                ticket.getStatus().getName(),
                null,
                toDate(ticket.getStartTime()),
                toDate(validity.getValidFrom()),
                null,
                toDate(validity.getValidTo()),
                session == null ? null : toDate(session.getCreatedAt()),
                session == null ? null : toDate(session.getUpdatedAt()),
                journey == null ? null : toStation(journey.getSource()),
                ticket.getTicketSymbols(),
                journey == null ? null : toStation(journey.getTarget()),
                ticket.getTicketStrapline(),
                ticket.getOwner(),
                ticket.getTitle(),
                session == null ? null : session.getPriority(),
                activationsUsed,
                null,
                journey == null ? Collections.emptyList() : toStations(journey.getBatches()),
                null,
                null,
                null,
                session != null && session.isActive(),
                ticket.isSelfServiceRefundEnabled(),
                null);
    }
}
