package app.core2;

/**
 * Public static non-final ints. They can be reassigned and cannot be used as switch case labels.
 */
public abstract class IntegerIds {
    /**
     * The values skip numbers. integera is 2131427356 and integerb is 2131427358, and integerB
     * jumps to 2131427407, so no field follows from another by adding an offset.
     */
    public static int integera = 2131427356;
    public static int integerb = 2131427358;
    public static int integerc = 2131427363;
    public static int integerd = 2131427364;
    public static int integere = 2131427365;
    public static int integerf = 2131427366;
    public static int integerg = 2131427367;
    public static int integerh = 2131427369;
    public static int integeri = 2131427370;
    public static int integerj = 2131427372;
    public static int integerk = 2131427373;
    public static int integerl = 2131427374;
    public static int integerm = 2131427375;
    public static int integern = 2131427376;
    public static int integero = 2131427377;
    public static int integerp = 2131427378;
    public static int integerq = 2131427379;
    public static int integerr = 2131427380;
    public static int integers = 2131427381;
    public static int integert = 2131427382;
    public static int integeru = 2131427383;
    public static int integerv = 2131427384;
    public static int integerw = 2131427385;
    public static int integerx = 2131427386;
    public static int integery = 2131427387;
    public static int integerz = 2131427390;
    public static int integerA = 2131427391;
    public static int integerB = 2131427407;
}
