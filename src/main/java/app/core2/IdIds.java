package app.core2;

/**
 * Holds a single public static non-final int that can be reassigned at runtime.
 */
public abstract class IdIds {
    public static int ida = 2131296259;
}
