/*
 * Checked exception carrying the message for a failed storage migration.
 */
package app.storage;

public class MigrationException extends Exception {

    public MigrationException(String message) {
        super(message);
    }
}
