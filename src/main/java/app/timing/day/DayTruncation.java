package app.timing.day;

/**
 * Where a usage period starts: on the last day, at or before the checked day, whose Calendar
 * field has the given value, e.g. Calendar.DAY_OF_WEEK Calendar.MONDAY for weekly periods or
 * Calendar.DAY_OF_MONTH 1 for monthly ones. A value above the field's maximum in a month or year
 * means the last day (DAY_OF_MONTH 31 is 28 February).
 */
public class DayTruncation {
    private final int field;
    private final int value;

    public DayTruncation(int field, int value) {
        this.field = field;
        this.value = value;
    }

    public int getField() {
        return field;
    }

    public int getValue() {
        return value;
    }
}
