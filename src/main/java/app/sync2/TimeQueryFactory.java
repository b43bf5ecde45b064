/*
 * Builds a ResourceLoader for one ClockModel and shares the same TimeSyncResolver across every
 * loader it creates.
 */
package app.sync2;

import app.request.ResourceLoader;
import app.ticket.ClockModel;

public class TimeQueryFactory {

    private final TimeSyncResolver resultFactory;

    public TimeQueryFactory(TimeSyncResolver resultFactory) {
        this.resultFactory = resultFactory;
    }

    public ResourceLoader create(ClockModel request) {
        return new ResourceLoader(resultFactory, request);
    }

}
