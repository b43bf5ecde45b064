/*
 * Works out a ticket's live status from its stored status, the clock, its validity range, session
 * counters and an external time-sync lookup. A terminal or UNKNOWN stored status is returned
 * unchanged. Any other status goes through ordered checks: before the start, past the end, over
 * the limit, inside the activation window, at the limit, sync lookup, and span validity. Lookup
 * failures are logged through the error reporter and give UNKNOWN.
 */
package app.activation;

import time.Clock;

import app.errorlog.ErrorLogReporter;
import app.sync2.TimeSyncResolver;
import app.ticket.ClockModel;
import app.ticket.TicketStatus;

import app.result.Result;

import app.validation.ItemValidator;

import app.model3.SyncResult;

public class StatusResolver {
    private final Clock clock;
    private final ErrorLogReporter cache;
    private final ItemValidator validator;
    private final TimeSyncResolver lookup;

    public StatusResolver(Clock clock, TimeSyncResolver lookup, ErrorLogReporter cache, ItemValidator validator) {
        this.clock = clock;
        this.lookup = lookup;
        this.cache = cache;
        this.validator = validator;
    }

    /**
     * The active window starts 120000 ms before session creation. A null createdAt gives null
     * here, which makes isInActiveWindow false.
     */
    private Long getRefreshDeadline(ClockModel model) {
        Long createdAt = model.getSession().getCreatedAt();
        if (createdAt == null) {
            return null;
        }
        return Long.valueOf(createdAt.longValue() - 120000);
    }

    /**
     * Without a creation time the start is validFrom itself. With one, it is 120000 ms earlier:
     * validFrom 1,000,000 gives 880,000. A null validFrom fails to unbox.
     */
    private Long getFallbackDeadline(ClockModel model) {
        Long createdAt = model.getSession().getCreatedAt();
        Long level = model.getValidity().getValidFrom();
        if (createdAt == null) {
            return level;
        }
        return Long.valueOf(level.longValue() - 120000);
    }

    private boolean hasSuccessCount(ClockModel model) {
        return model.getSession().getLimit().intValue() > 0;
    }

    /**
     * The over and at checks differ only at equality: limit 3 with priority 3 is at but not over.
     * A null priority makes both false.
     */
    private boolean isOverLimit(ClockModel model) {
        Integer limit = model.getSession().getLimit();
        Integer priority = model.getSession().getPriority();
        return priority != null && limit.intValue() > priority.intValue();
    }

    private boolean isAtLimit(ClockModel model) {
        Integer limit = model.getSession().getLimit();
        Integer priority = model.getSession().getPriority();
        return priority != null && limit.intValue() >= priority.intValue();
    }

    /**
     * The window is half-open, from refreshDeadline up to but not including updatedAt. With
     * createdAt 500,000 and updatedAt 900,000, now 400,000 is inside and 900,000 is not.
     */
    private boolean isInActiveWindow(long now, ClockModel model) {
        Long refreshDeadline = getRefreshDeadline(model);
        Long updatedAt = model.getSession().getUpdatedAt();
        return refreshDeadline != null && now >= refreshDeadline.longValue() && now < updatedAt.longValue();
    }

    public TicketStatus resolveStatus(ClockModel model) {
        TicketStatus status = model.getStatus();
        if (!status.isTerminal() && status != TicketStatus.UNKNOWN) {
            long now = this.clock.now();
            TicketStatus ticketStatus = TicketStatus.BEFORE_VP;
            // Before the start only the at-limit check applies, so a fully used ticket reads USED
            // rather than BEFORE_VP.
            if (now < getFallbackDeadline(model).longValue()) {
                if (isAtLimit(model)) {
                    ticketStatus = TicketStatus.USED;
                }
                return ticketStatus;
            }
            // At or after validTo, any positive limit means the ticket was used; zero means it
            // expired unused.
            if (now >= model.getValidity().getValidTo().longValue()) {
                return hasSuccessCount(model) ? TicketStatus.USED : TicketStatus.EXPIRED;
            } else if (isOverLimit(model)) {
                return TicketStatus.USED;
            } else {
                // The window check runs before the at-limit check, so a ticket at its limit but
                // inside the window is still ACTIVE.
                if (isInActiveWindow(now, model)) {
                    return TicketStatus.ACTIVE;
                }
                if (isAtLimit(model)) {
                    return TicketStatus.USED;
                }
                // The sync lookup is only reached when no local rule decided the status. The
                // status returned on failure is not written back to the model.
                Result resolve = this.lookup.resolve(model);
                if (resolve.isFailure()) {
                    this.cache.logSdkError(resolve.getError());
                    return TicketStatus.UNKNOWN;
                }
                SyncResult value = (SyncResult) resolve.getValue();
                // A usage period that is not open is unusable unless limit is positive.
                if (value.isSynced() && !value.isValid()) {
                    return hasSuccessCount(model) ? TicketStatus.USED : TicketStatus.LIVE_UNUSABLE;
                } else if (!this.validator.isValidAt(model.getSpans(), now)) {
                    return TicketStatus.LIVE_UNUSABLE;
                } else {
                    return TicketStatus.LIVE;
                }
            }
        } else {
            return status;
        }
    }
}
