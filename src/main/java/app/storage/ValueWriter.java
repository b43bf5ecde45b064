/*
 * Writes a byte array to a path and reports the outcome as a Result.
 */
package app.storage;

import app.result.Result;

public interface ValueWriter {
    public Result write(byte[] data, String path);
}
