package app.sync2;

import app.result.Result;
import app.core.BaseError;
import app.sync.TimeException;
import app.sync.TimeResult;
import app.sync.TimeService;
import app.ticket.ClockModel;
import app.ticket.usage.UsagePeriodTicket;
import app.util.StringUtils;
import app.util.ThrowableMapper;
import time.Clock;

import java.util.TimeZone;

public class TimeQuery {

    private final TimeService timeService;
    private final Clock clock;
    private final ThrowableMapper errorMapper;
    private final String timeZoneId;

    public TimeQuery(
            TimeService timeService,
            Clock clock,
            ThrowableMapper errorMapper,
            String timeZoneId
    ) {
        this.timeService = timeService;
        this.clock = clock;
        this.errorMapper = errorMapper;
        this.timeZoneId = timeZoneId;
    }

    public Result queryTime(ClockModel request) {
        // An empty host means there is nothing to query. The result is success with a null value,
        // which TimeSyncResolver turns into a not-synced result.
        if (StringUtils.isEmpty(request.getHost())) {
            return new Result(null, null);
        }

        try {
            Long timestamp = request.getSettings().getTimestamp();
            // Falls back to the current clock time when the settings carry no timestamp.
            if (timestamp == null) {
                timestamp = clock.now();
            }

            TimeResult timeResult = timeService.fetchTime(
                    timestamp,
                    request.getHost(),
                    TimeZone.getTimeZone(timeZoneId),
                    request.getRetryPolicy().getInitialDelay(),
                    request.getRetryPolicy().getMaxDelay()
            );
            return new Result(timeResult, null);
        } catch (TimeException exception) {
            BaseError error = errorMapper.toModel(exception);
            // The mapped error is wrapped in a UsagePeriodTicket with the default limit.
            UsagePeriodTicket ticket = new UsagePeriodTicket(UsagePeriodTicket.DEFAULT_LIMIT, error);
            return new Result(null, ticket);
        }
    }

}
