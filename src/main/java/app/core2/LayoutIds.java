package app.core2;

/**
 * Holds a single public static non-final int that can be reassigned at runtime.
 */
public abstract class LayoutIds {
    public static int layouta = 2131492864;
    /** The ticket info screen (res/values/public_info.xml). */
    public static int menu_ticket_info = 2131493632;
}
