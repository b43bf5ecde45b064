package app.core2;

/**
 * Public static non-final ints. They can be reassigned and cannot be used as switch case labels.
 */
public abstract class IntegerIds {
    /**
     * The values skip numbers. frostedScrollViewLayout is 2131427356 and b is 2131427358, and
     * integerB jumps to 2131427407, so no field follows from another by adding an offset.
     */
    public static int frostedScrollViewLayout = 2131427356;
    public static int b = 2131427358;
    public static int c = 2131427363;
    public static int d = 2131427364;
    public static int e = 2131427365;
    public static int f = 2131427366;
    public static int g = 2131427367;
    public static int h = 2131427369;
    public static int i = 2131427370;
    public static int integerj = 2131427372;
    public static int integerk = 2131427373;
    public static int integerl = 2131427374;
    public static int m = 2131427375;
    public static int integern = 2131427376;
    public static int o = 2131427377;
    public static int integerp = 2131427378;
    public static int q = 2131427379;
    public static int r = 2131427380;
    public static int s = 2131427381;
    public static int t = 2131427382;
    public static int integeru = 2131427383;
    public static int integerv = 2131427384;
    public static int integerw = 2131427385;
    public static int ticketActions = 2131427386;
    public static int ticketSummary = 2131427387;
    public static int universalTicket = 2131427390;
    public static int visualValidation = 2131427391;
    public static int integerB = 2131427407;
    /** An integer resource (delay in ms), unlike the layouts above. */
    public static int actions_ready_delay = 2131296258;
    /** The ticket info screen (res/values/public_info.xml). */
    public static int fragment_ticket_info = 2131428096;
    public static int item_ticket_info = 2131428097;
    /** The activation dialog of the older ticket screen (res/values/public_activation.xml). */
    public static int activationDisclaimer = 2131428098;
    public static int ticketItem = 2131428099;
}
