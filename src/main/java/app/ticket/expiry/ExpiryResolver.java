package app.ticket.expiry;

import java.util.Date;
import java.util.List;

import app.ticket.ClockModel;

/**
 * Finds when the next ticket changes state: the earliest end time among the tickets not in a final
 * state (the end of each loaded ticket's current state). Null when no ticket will change state.
 */
public class ExpiryResolver {

    public Date resolve(List tickets) {
        Long earliest = null;
        for (ClockModel ticket : (List<ClockModel>) tickets) {
            Long end = ticket.getStatus().isTerminal() ? null : ticket.getEndTime();
            if (end != null && (earliest == null || end < earliest)) {
                earliest = end;
            }
        }
        return earliest == null ? null : new Date(earliest);
    }
}
