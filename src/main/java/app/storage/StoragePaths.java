package app.storage;

import java.util.Arrays;
import java.util.List;

/**
 * The name of the SDK's directory and the folders FileStore2 keeps files in. Each folder is a
 * directory of its own under the Justride directory.
 */
public final class StoragePaths {
    private static final String KEYS = "keys";
    private static final String VALUES = "values";
    private static final String ACCOUNT = "account";
    private static final String TICKETS = "tickets";
    private static final String EXTRA_INFO = "extraInfo";
    private static final String CARD = "card";
    private static final String UNIVERSAL_TICKET = "universalTicket";

    private StoragePaths() {
    }

    /**
     * The SDK's directory inside the app's files, no-backup and cache directories.
     */
    public static String directoryName() {
        return "justride";
    }

    public static String getKeysFolderName() {
        return KEYS;
    }

    /**
     * Holds the authentication token (read by AuthTokenReader, deleted by AuthTokenDeleter) and
     * the storage key.
     */
    public static String keyFolder() {
        return KEYS;
    }

    public static String valuesDirectory() {
        return VALUES;
    }

    public static String getAccountFolder() {
        return ACCOUNT;
    }

    /**
     * The readers and the deleters of ticket files use the same folder.
     */
    public static String getTicketsFolder() {
        return TICKETS;
    }

    public static String getTicketFolder() {
        return TICKETS;
    }

    public static String extraInfoFolder() {
        return EXTRA_INFO;
    }

    public static String defaultPath() {
        return CARD;
    }

    public static String getDirectory() {
        return UNIVERSAL_TICKET;
    }

    /**
     * The folders JustrideMigrator moves after the keys folder.
     */
    public static List<String> keyFolderNames() {
        return Arrays.asList(VALUES, ACCOUNT, TICKETS, EXTRA_INFO, CARD, UNIVERSAL_TICKET);
    }
}
