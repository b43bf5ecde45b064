/*
 * Checked exception for storage failures, with an optional underlying cause.
 */
package app.storage;

public class StorageException extends Exception {
    public StorageException(String str) {
        super(str);
    }

    public StorageException(String str, Throwable th) {
        super(str, th);
    }
}
