package app.core2;

/**
 * Holds a single public static non-final int that can be reassigned at runtime.
 */
public abstract class LayoutIds {
    public static int layouta = 2131492864;
}
