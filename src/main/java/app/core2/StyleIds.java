package app.core2;

/**
 * Public static non-final ints with gaps between values, for example action_button_text
 * 2131820715 and dialog_animation 2131820721.
 */
public abstract class StyleIds {
    public static int action_button_text = 2131820715;
    public static int dialog_animation = 2131820721;
    public static int dialogAnimation = 2131820721;
    public static int remaining_time_badge = 2131820723;
    public static int BODY = 2131820724;
    public static int CENTER = 2131820725;
    public static int START = 2131820726;
    public static int universalTicketButton = 2131820728;
}
