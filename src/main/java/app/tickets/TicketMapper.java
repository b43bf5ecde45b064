package app.tickets;

import app.model3.AccessWindow;
import app.model3.RideDetails;
import app.result.Result;
import app.station.model.Station;
import app.sync2.TimeSyncResolver;
import app.ticket.ClockModel;
import app.ticket.Release;
import app.ticket.SessionConfig;
import app.ticket.ValidityPeriod;
import app.util.DataStore;
import app.util.ThrowableMapper;
import app.util.ValueFormatter;
import app.vendor.Vendor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Holds what mapping a ticket for display needs: stored details, a price formatter, the data
 * store, time sync and an error mapper. TicketInfoLoader and TicketSourceProxy share one instance.
 */
public class TicketMapper {
    private final TicketDetailsStore detailsStore;
    private final ValueFormatter valueFormatter;
    private final DataStore dataStore;
    private final TimeSyncResolver timeSyncResolver;
    private final ThrowableMapper errorMapper;

    public TicketMapper(TicketDetailsStore detailsStore, ValueFormatter valueFormatter, DataStore dataStore, TimeSyncResolver timeSyncResolver, ThrowableMapper errorMapper) {
        this.detailsStore = detailsStore;
        this.valueFormatter = valueFormatter;
        this.dataStore = dataStore;
        this.timeSyncResolver = timeSyncResolver;
        this.errorMapper = errorMapper;
    }

    private static Date toDate(Long millis) {
        return millis == null ? null : new Date(millis);
    }

    private static Station toStation(Vendor vendor) {
        return vendor == null || vendor.getId() == null ? null : vendor.toStation();
    }

    /**
     * Turns a loaded ticket into the details the ticket screen shows: id (rideId), product name
     * (title), description, state (status), features (tags), purchase date (endTime), validity
     * (startDate, endDate), expiry (the ticket's end time, in a final state its finalisation date;
     * without one, the end of its validity), the date a final state was reached (startTime: the
     * expiry, for the state message), the activation summary
     * (window: used and max activations, the latest activation's start and end), the journey's
     * stations, the price (paymentDetails) and its formatted text (optionTag). The ticket file
     * carries no payment card details, barcode summaries, composite product or template settings,
     * so those lists stay empty and the rest null.
     */
    public Result map(ClockModel ticket) {
        ValidityPeriod validity = ticket.getValidity();
        SessionConfig session = ticket.getSession();
        Release journey = ticket.getRelease();
        List<Station> viaStations = new ArrayList<>();
        if (journey != null && journey.getBatches() != null) {
            for (Object vendor : journey.getBatches()) {
                Station station = toStation((Vendor) vendor);
                if (station != null) {
                    viaStations.add(station);
                }
            }
        }
        AccessWindow window = AccessWindow.builder()
                .minDays(session == null || session.getLimit() == null ? 0 : session.getLimit())
                .maxDays(session == null ? null : session.getPriority())
                .count(session == null || session.getLimit() == null ? 0 : session.getLimit())
                .expiryDate(session == null ? null : toDate(session.getUpdatedAt()))
                .endDate(session == null ? null : toDate(session.getCreatedAt()))
                .startDate(session == null ? null : toDate(session.getCreatedAt()))
                .source(session == null ? null : session.getSession())
                .enabled(session != null && session.isActive())
                .build();
        Long expiry = ticket.getEndTime() == null && validity != null ? validity.getValidTo() : ticket.getEndTime();
        RideDetails details = new RideDetails(
                ticket.getKey(),
                ticket.getStatus().isTerminal() ? toDate(expiry) : null,
                toDate(ticket.getStartTime()),
                ticket.getFormat(),
                ticket.getDescription(),
                null,
                ticket.getStatus().getName(),
                ticket.getTags() == null ? Collections.emptyList() : ticket.getTags(),
                null,
                null,
                validity == null ? null : toDate(validity.getValidFrom()),
                validity == null ? null : toDate(validity.getValidTo()),
                null,
                toDate(expiry),
                window,
                journey == null ? null : toStation(journey.getSource()),
                viaStations,
                journey == null ? null : toStation(journey.getTarget()),
                null,
                ticket.getOwner(),
                ticket.getOwner() == null ? null : valueFormatter.format(ticket.getOwner()),
                Collections.emptyList(),
                ticket.isSelfServiceRefundEnabled(),
                Collections.emptyList(),
                ticket.getTicketStrapline(),
                null,
                null,
                null,
                null,
                Collections.emptyList(),
                Collections.emptyList(),
                false,
                Collections.emptyList(),
                null,
                null,
                null,
                Collections.emptyList());
        return new Result(details, null);
    }
}
