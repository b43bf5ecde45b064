package app.cache;

import java.util.HashMap;
import java.util.Map;

import app.model.TopUpInfo;

/**
 * The top-up information fetched so far, in memory, by top-up request id. A top-up, a Google Pay
 * option or an InComm barcode can only be asked for under an id stored here.
 */
public class TopUpInfoCache {

    private final Map<String, TopUpInfo> infos = new HashMap<>();

    public synchronized void store(TopUpInfo info) {
        infos.put(info.getTopUpRequestId(), info);
    }

    /** Null when nothing was stored under the id. */
    public synchronized TopUpInfo get(String topUpRequestId) {
        return infos.get(topUpRequestId);
    }

    /** The same as get. */
    public TopUpInfo getTopUpInfo(String topUpRequestId) {
        return get(topUpRequestId);
    }
}
