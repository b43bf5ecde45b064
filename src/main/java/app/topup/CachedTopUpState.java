/*
 * Holds one cached autoload list, together with the request id it was fetched for and the time it
 * was stored, for use by TopUpInfoRepository. The three fields are volatile but are written one by
 * one in store and clear. A reader outside the repository's lock can therefore see a mix of an old
 * write and a new one. updateItem builds a new Autoloads rather than editing the stored one.
 */
package app.topup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.model.Autoload;
import app.model.Autoloads;

public class CachedTopUpState {
    private volatile Autoloads cachedInfo;
    private volatile String cachedRequestId;
    private volatile long cachedTimestamp;

    public CachedTopUpState() {
        // Starting from clear gives null info, a null id and timestamp 0, so no request id matches
        // until store runs.
        clear();
    }

    public String getCachedRequestId() {
        return cachedRequestId;
    }

    public Autoloads getCachedInfo() {
        return cachedInfo;
    }

    public long getCachedTimestamp() {
        return cachedTimestamp;
    }

    public void clear() {
        this.cachedInfo = null;
        this.cachedRequestId = null;
        this.cachedTimestamp = 0L;
    }

    public void store(Autoloads cachedInfo, String cachedRequestId, long cachedTimestamp) {
        this.cachedInfo = cachedInfo;
        this.cachedRequestId = cachedRequestId;
        this.cachedTimestamp = cachedTimestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o ) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        CachedTopUpState that = (CachedTopUpState) o;
        // equals and hashCode use the same three fields, so equal states hash alike.
        return cachedTimestamp == that.cachedTimestamp
                && Objects.equals(cachedInfo, that.cachedInfo)
                && Objects.equals(cachedRequestId, that.cachedRequestId);
    }

    // Replaces the cached item with the same id and stores the result.
    public void updateItem(Autoload item, String requestId, long timestamp) {
        Autoloads info = this.cachedInfo;
        if (info == null) {
            return;
        }

        // The list is copied so the previously stored Autoloads is not changed in place.
        List<Autoload> items = new ArrayList<>(info.getAutoloads());

        for (int i = 0; i < items.size(); i++) {
            // Only the first item whose id matches is replaced. getSvaAutoloadId must be non-null
            // on cached items. With no match, the list is stored unchanged, but the request id and
            // timestamp are still replaced.
            if (items.get(i).getSvaAutoloadId().equals(item.getSvaAutoloadId())) {
                items.set(i, item);
                break;
            }
        }

        this.store(new Autoloads(items), requestId, timestamp);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cachedInfo, cachedRequestId, cachedTimestamp);
    }
}
