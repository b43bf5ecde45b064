/*
 * Pairs a top-up info cache with a TopUpInfoMapper, both fixed at construction, and exposes no
 * methods.
 */
package app.topup;

import app.cache.TopUpInfoCache;

public final class TopUpInfoHolder {

    private final TopUpInfoCache topUpInfoCache;

    private final TopUpInfoMapper topUpInfoFactory;

    public TopUpInfoHolder(TopUpInfoCache topUpInfoCache, TopUpInfoMapper topUpInfoFactory) {
        this.topUpInfoCache = topUpInfoCache;
        this.topUpInfoFactory = topUpInfoFactory;
    }
}
