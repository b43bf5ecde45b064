package app.cardcache;

import app.storage.FileStore2;

/**
 * The card cache. Its Provider holds the FileStore2 that AnalyticsComponentRegistrar shares
 * between the three caches.
 */
public class CardCache {

    public static class Provider {
        private final FileStore2 store;

        public Provider(FileStore2 store) {
            this.store = store;
        }
    }
}
