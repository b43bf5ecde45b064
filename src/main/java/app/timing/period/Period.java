package app.timing.period;

/**
 * A length of time as a count of one java.util.Calendar field, e.g. 1 of Calendar.DAY_OF_MONTH
 * for one day or 30 of Calendar.MINUTE for half an hour.
 */
public class Period {
    private final int field;
    private final int amount;

    public Period(int field, int amount) {
        this.field = field;
        this.amount = amount;
    }

    /**
     * The Calendar field constant the period counts in.
     */
    public int getField() {
        return field;
    }

    public int getAmount() {
        return amount;
    }
}
