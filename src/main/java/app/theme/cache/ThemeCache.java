package app.theme.cache;

/**
 * The ticket screen's cache of the actions offered for a ticket; the screen clears it before each
 * ticket event (UniversalTicketFragment). Nothing is cached in it yet.
 */
public class ThemeCache {

    /**
     * Drops what is cached; as nothing is cached yet, there is nothing to drop.
     */
    public void clear() {
    }
}
