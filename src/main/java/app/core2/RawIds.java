package app.core2;

/**
 * Public static non-final ints. Here the values are contiguous, days through rawh at steps of 1,
 * unlike the other holders.
 */
public abstract class RawIds {
    public static int days = 2131623936;
    public static int DAYS = 2131623936;
    public static int DAYS_REMAINING_PLURAL = 2131623937;
    public static int hours = 2131623938;
    public static int HOURS = 2131623938;
    public static int HOURS_REMAINING_PLURAL = 2131623939;
    public static int minutes = 2131623940;
    public static int MINUTES = 2131623940;
    public static int minutes_after_hours = 2131623941;
    public static int seconds = 2131623942;
    public static int rawh = 2131623943;
}
