/*
 * Turns a ticket's computed time range into a SyncResult, using the clock to judge validity.
 */
package app.sync2;

import app.result.Result;
import app.model3.SyncResult;
import app.ticket.ClockModel;
import app.timing.TimeRange;
import time.Clock;

import java.util.Date;

public class TimeSyncResolver {

    private final TimeQuery timeQuery;
    private final Clock clock;

    public TimeSyncResolver(TimeQuery timeQuery, Clock clock) {
        this.timeQuery = timeQuery;
        this.clock = clock;
    }

    public Result resolve(ClockModel request) {
        Result timeResult = timeQuery.queryTime(request);
        if (timeResult.isFailure()) {
            return new Result(null, timeResult.getError());
        }

        TimeRange time = (TimeRange) timeResult.getValue();
        // No usage period: reports not synced, with zero sync time and the epoch as expiry.
        if (time == null) {
            SyncResult result = new SyncResult(false, false, 0L, new Date(0L), false, false);
            return new Result(result, null);
        }

        long now = clock.now();
        long expiresAt = time.getExpiresAt();
        long syncedAt = time.getSyncedAt();
        long maxAge = time.getMaxAge();
        boolean fallback = time.isFallback();

        // Example: syncedAt 5, expiresAt 100 and now 50 give valid; at now 100 it is not, since
        // the bound is exclusive.
        boolean isValid = syncedAt > 0L && now < expiresAt;
        // A fallback range never asks for a refresh, whatever its times.
        boolean needsRefresh = syncedAt < maxAge && !fallback;
        // True only for a fallback range whose expiry is still ahead.
        boolean staleFallback = fallback && now < expiresAt;

        SyncResult result = new SyncResult(true, isValid, syncedAt, new Date(expiresAt), needsRefresh, staleFallback);
        return new Result(result, null);
    }

}
