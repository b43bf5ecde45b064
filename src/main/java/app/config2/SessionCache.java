/*
 * Keeps the current auth token in memory in front of several stores, guarded by one lock object.
 * Reads load lazily from the reader and keep the result. Writes go to a store first and update the
 * cache only if that store reports no failure, and a delete clears the cache the same way. The
 * lock is exposed so a caller can hold it across several calls; this works because Java monitors
 * are reentrant.
 */
package app.config2;

import app.result.Result;

import app.auth.credentials.AuthTokenReader;
import app.credentials.AuthTokenDeleter;
import app.credentials2.SettingsUpdater;
import app.credentials2.UpdateService;

import auth.AuthToken;

public class SessionCache {
    private AuthToken cachedValue;
    private final Object lock = new Object();
    private final AuthTokenReader primarySource;
    private final UpdateService secondaryStore;
    private final SettingsUpdater fallbackStore;
    private final AuthTokenDeleter tokenDeleter;

    SessionCache(AuthTokenReader authTokenReader, UpdateService updateService, SettingsUpdater settingsUpdater, AuthTokenDeleter authTokenDeleter) {
        this.primarySource = authTokenReader;
        this.secondaryStore = updateService;
        this.fallbackStore = settingsUpdater;
        this.tokenDeleter = authTokenDeleter;
    }

    /**
     * A failed delete leaves the old token cached.
     */
    public Result deleteToken() {
        Result deleteAuthToken;
        synchronized (this.lock) {
            deleteAuthToken = this.tokenDeleter.deleteAuthToken();
            if (!deleteAuthToken.isFailure()) {
                this.cachedValue = null;
            }
        }
        return deleteAuthToken;
    }

    public Object getLock() {
        return this.lock;
    }

    /**
     * On a read failure the cache stays null, so the next call tries the reader again; once set,
     * later calls return the cached token without reading.
     */
    public Result loadCached() {
        synchronized (this.lock) {
            if (this.cachedValue == null) {
                Result readAuthToken = this.primarySource.readAuthToken();
                if (readAuthToken.isFailure()) {
                    return readAuthToken;
                }
                this.cachedValue = (AuthToken) readAuthToken.getOrThrow();
            }
            return new Result(this.cachedValue, null);
        }
    }

    public Result saveToSecondary(AuthToken authToken) {
        Result save;
        synchronized (this.lock) {
            save = this.secondaryStore.save(authToken);
            if (!save.isFailure()) {
                this.cachedValue = authToken;
            }
        }
        return save;
    }

    public Result saveToFallback(AuthToken authToken) {
        Result update;
        synchronized (this.lock) {
            update = this.fallbackStore.update(authToken);
            if (!update.isFailure()) {
                this.cachedValue = authToken;
            }
        }
        return update;
    }
}
