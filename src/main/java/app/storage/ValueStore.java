package app.storage;

import app.result.Result;

import java.util.List;

/**
 * A queue of log batches that reports each outcome in a Result instead of throwing. peek takes out
 * the oldest batch as a file of its own; remove deletes that file once it is sent, release puts it
 * back, and add copies it into this queue.
 */
public interface ValueStore {
    public Result add(String key);

    public ReadResult peek();

    public Result remove(String key);

    public Result release(String key);

    public Result addAll(List<String> keys);
}
