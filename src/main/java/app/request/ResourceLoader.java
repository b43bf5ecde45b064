/*
 * Pairs a TimeSyncResolver with one ClockModel; each execute call passes the stored model to the
 * resolver and returns its Result unchanged.
 */
package app.request;

import app.result.Result;
import app.sync2.TimeSyncResolver;
import app.ticket.ClockModel;

public class ResourceLoader {
    private final TimeSyncResolver executor;
    private final ClockModel request;

    public ResourceLoader(TimeSyncResolver executor, ClockModel request) {
        this.executor = executor;
        this.request = request;
    }

    public Result execute() {
        return executor.resolve(request);
    }
}
