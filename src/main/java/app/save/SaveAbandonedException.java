/*
 * Unchecked exception that always carries the fixed message shown below.
 */
package app.save;

public final class SaveAbandonedException extends RuntimeException {

    public SaveAbandonedException() {
        super("Save body abandoned");
    }
}
