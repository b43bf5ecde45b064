package app.core2;

/**
 * Holds public static non-final ints that can be reassigned at runtime.
 */
public abstract class IdIds {
    public static int clickListenerDelay = 2131296259;
    /** A view id, unlike the integer above. */
    public static int actions_layout = 2131230767;
}
