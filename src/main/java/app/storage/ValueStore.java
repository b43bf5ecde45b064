package app.storage;

import app.result.Result;

import java.util.List;

/**
 * Key-based operations that report their outcome in a Result instead of throwing.
 */
public interface ValueStore {
    public Result get(String key);

    public Result clearAll();

    public Result delete2(String key);

    public Result contains(String key);

    public Result deleteKeys(List<String> keys);
}
