package app.sort;

import app.sort2.StringComparator;
import app.ticket.ClockModel;

/**
 * Orders tickets by their id (ClockModel.getKey); tickets without one come last.
 */
public class ItemIdComparator implements SortComparator {

    private final StringComparator idComparator;

    public ItemIdComparator(StringComparator idComparator) {
        this.idComparator = idComparator;
    }

    @Override
    public int compare(ClockModel one, ClockModel other) {
        return idComparator.compare(one.getKey(), other.getKey());
    }
}
