package app.core2;

/**
 * Same pattern as the other id holders: abstract, with public static non-final int fields.
 */
public abstract class ColorIds {
    /**
     * The values are not contiguous. dividerPadding plus 1 is 2131099733, which no field here
     * holds; frostedFadeDistance is dividerPadding plus 2.
     */
    public static int dividerPadding = 2131099732;
    public static int frostedFadeDistance = 2131099734;
    public static int colorc = 2131099735;
    public static int colord = 2131099736;
    public static int colore = 2131099737;
    public static int colorf = 2131099738;
    public static int colorg = 2131099739;
    public static int colorh = 2131099740;
    public static int colori = 2131099741;
    /** The ticket info screen (res/values/public_info.xml). */
    public static int divider_height = 2131100416;
    public static int divider_inset = 2131100417;
}
