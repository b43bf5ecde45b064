package app.ticket4;

/**
 * The names of the files the ticket data is kept in, under the ticket directory.
 */
public final class TicketFileNames {

    private TicketFileNames() {
    }

    /** The ticket display configuration the backend's sync writes. */
    public static String configFile() {
        return "TicketConfig.json";
    }
}
