/*
 * Serves the account's autoload list and reuses the single CachedTopUpState entry while it belongs
 * to the same request id and is within cacheTtlMillis. getTopUpInfo reads the cache without the
 * lock and otherwise falls back to fetchTopUpInfo. fetchTopUpInfo always calls
 * AutoloadService.list and, under the repository lock, stores the reply unless the cache already
 * holds the same id at an equal or later time. cacheItem patches one autoload under the same rule.
 */
package app.topup;

import java.util.Objects;

import app.result.Result;
import app.model.Autoload;
import app.model.Autoloads;
import app.autoload.AutoloadService;
import app.core.BaseError;
import time.Clock;
import app.error.ServiceError;

public class TopUpInfoRepository {

    // One minute.
    static final Long cacheTtlMillis = 60000L;

    private final AutoloadService requestSender;
    private final Clock clock;
    private final CachedTopUpState cache;

    public TopUpInfoRepository(
            AutoloadService requestSender,
            Clock clock,
            CachedTopUpState cache) {
        this.requestSender = requestSender;
        this.clock = clock;
        this.cache = cache;
    }

    private boolean isCacheValid(String requestId) {
        long expiry = cache.getCachedTimestamp() + cacheTtlMillis;
        // Example: for an entry stored at 1000 ms, a lookup with the same id is served from the
        // cache up to now = 61000 inclusive and refetched at 61001.
        return Objects.equals(cache.getCachedRequestId(), requestId) && clock.now() <= expiry;
    }

    private Result wrapErrorResult(BaseError t) {
        if (t.getDomain().equals("stored_value.autoloads")) {
            return new Result(null, t);
        }
        ServiceError wrapper = new ServiceError(Integer.valueOf(200),
                t);
        return new Result(null, wrapper);
    }

    private synchronized void cacheInfo(Autoloads taInfo, String requestId) {
        long timestamp = clock.now();
        // The check runs inside the lock, so concurrent cacheInfo and cacheItem calls cannot
        // interleave their three field writes.
        if (!Objects.equals(cache.getCachedRequestId(), requestId) || timestamp > cache.getCachedTimestamp()) {
            cache.store(taInfo, requestId, timestamp);
        }
    }

    public Result getTopUpInfo(String requestId) {
        if (isCacheValid(requestId)) {
            return new Result(cache.getCachedInfo(), null);
        }

        return fetchTopUpInfo(requestId);
    }

    public Result fetchTopUpInfo(String requestId) {
        Result result = requestSender.list(requestId);
        if (result.isFailure()) {
            return wrapErrorResult(result.getError());
        }

        synchronized (this) {
            cacheInfo((Autoloads) result.getValue(), requestId);
            // The cached value, not the raw reply, is returned. When the store was skipped, the
            // caller gets the entry already held.
            return new Result(cache.getCachedInfo(), null);
        }
    }

    public void clearCache() {
        cache.clear();
    }

    // Updates a single cached item instead of re-fetching the whole list.
    synchronized void cacheItem(Autoload ta, String requestId) {
        long timestamp = clock.now();
        if (!Objects.equals(cache.getCachedRequestId(), requestId) || timestamp > cache.getCachedTimestamp()) {
            this.cache.updateItem(ta, requestId, timestamp);
        }

    }
}
