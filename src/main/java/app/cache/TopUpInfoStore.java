package app.cache;

import java.util.HashMap;
import java.util.Map;

import app.topup.model.AutoloadParams;

/**
 * The autoloads still to be set up after a top-up, in memory, by top-up request id: a 3DS top-up
 * keeps its autoload here until the top-up is completed.
 */
public class TopUpInfoStore {

    private final Map<String, AutoloadParams> pending = new HashMap<>();

    public synchronized void put(String requestId, AutoloadParams autoload) {
        pending.put(requestId, autoload);
    }

    public synchronized void invalidate(String requestId) {
        pending.remove(requestId);
    }
}
