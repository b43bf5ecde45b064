/*
 * Registers the clock, the timestamp codec and two directory paths supplied by subclasses. Each
 * path is bound under a String name that other modules look up.
 */
package app.di;

import time.Clock;
import time.TimestampCodec;

public abstract class SettingsModule implements ComponentModule {
    @Override
    public void configure(ServiceLocator registry) {
        // The clock and the codec are each bound under their interface and also registered on
        // their own. The directory getters run during configure, so any folder they create is made
        // at that point.
        Clock storage = this.getStorage();
        registry.bind(storage, Clock.class);
        registry.register(storage);
        TimestampCodec logStore = this.getLogStore();
        registry.bind(logStore, TimestampCodec.class);
        registry.register(logStore);
        registry.bindNamed(this.getBackupDirectory(), String.class, "pathToJustrideDirectory");
        registry.bindNamed(this.getCacheDirectory(), String.class, "pathToJustrideCacheDirectory");
    }

    protected abstract Clock getStorage();
    protected abstract String getCacheDirectory();
    protected abstract String getBackupDirectory();
    protected abstract TimestampCodec getLogStore();
}
