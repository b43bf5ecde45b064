package app.stationcache;

import app.storage.FileStore2;

/**
 * The serving-station cache. Its Provider holds the FileStore2 that AnalyticsComponentRegistrar shares
 * between the three caches.
 */
public class ServingStationCache {

    public static class Provider {
        private final FileStore2 store;

        public Provider(FileStore2 store) {
            this.store = store;
        }
    }
}
