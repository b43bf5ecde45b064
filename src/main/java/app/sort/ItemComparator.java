package app.sort;

import app.sort2.LongAscComparator;
import app.ticket.ClockModel;

/**
 * Orders tickets by the end of their current state (ClockModel.getEndTime), soonest first; tickets
 * without one come last.
 */
public class ItemComparator implements SortComparator {

    private final LongAscComparator timeComparator;

    public ItemComparator(LongAscComparator timeComparator) {
        this.timeComparator = timeComparator;
    }

    @Override
    public int compare(ClockModel one, ClockModel other) {
        return timeComparator.compare(one.getEndTime(), other.getEndTime());
    }
}
