package app.storage;

import app.result.Result;

/**
 * Reads a value by key, or a file's raw content by file name, as a Result.
 */
public interface ValueReader {
    Result read(String key);

    Result readRaw(String fileName);
}
