package app.sync2;

import app.result.Result;
import app.core.BaseError;
import app.ticket.ClockModel;
import app.ticket.usage.UsagePeriodTicket;
import app.timing.RangeCalculator;
import app.timing.RangeException;
import app.timing.TimeRange;
import app.util.ThrowableMapper;
import time.Clock;

import java.util.TimeZone;

public class TimeQuery {

    private final RangeCalculator timeService;
    private final Clock clock;
    private final ThrowableMapper errorMapper;
    private final String timeZoneId;

    public TimeQuery(
            RangeCalculator timeService,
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
        // A ticket without a usage period has nothing to query. The result is success with a null
        // value, which TimeSyncResolver turns into a not-synced result.
        if (request.getUsagePeriod() == null) {
            return new Result(null, null);
        }

        try {
            Long timestamp = request.getSession().getCreatedAt();
            // Falls back to the current clock time when the ticket has no activation start.
            if (timestamp == null) {
                timestamp = clock.now();
            }

            TimeRange timeResult = timeService.calculate(
                    request.getUsagePeriod(),
                    timestamp,
                    TimeZone.getTimeZone(timeZoneId),
                    request.getValidity().getValidFrom(),
                    request.getValidity().getValidTo()
            );
            return new Result(timeResult, null);
        } catch (RangeException exception) {
            BaseError error = errorMapper.toModel(exception);
            // The mapped error is wrapped in a UsagePeriodTicket with the default limit.
            UsagePeriodTicket ticket = new UsagePeriodTicket(UsagePeriodTicket.DEFAULT_LIMIT, error);
            return new Result(null, ticket);
        }
    }

}
