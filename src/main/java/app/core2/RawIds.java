package app.core2;

/**
 * Public static non-final ints. Here the values are contiguous, rawa through rawh at steps of 1,
 * unlike the other holders.
 */
public abstract class RawIds {
    public static int rawa = 2131623936;
    public static int rawb = 2131623937;
    public static int rawc = 2131623938;
    public static int rawd = 2131623939;
    public static int rawe = 2131623940;
    public static int rawf = 2131623941;
    public static int rawg = 2131623942;
    public static int rawh = 2131623943;
}
