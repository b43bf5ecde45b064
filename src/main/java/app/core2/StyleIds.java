package app.core2;

/**
 * Public static non-final ints with gaps between values, for example stylea 2131820715 and styleb
 * 2131820721.
 */
public abstract class StyleIds {
    public static int stylea = 2131820715;
    public static int styleb = 2131820721;
    public static int stylec = 2131820723;
    public static int styled = 2131820724;
    public static int stylee = 2131820725;
    public static int stylef = 2131820726;
    public static int styleg = 2131820728;
}
