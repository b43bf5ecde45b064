/*
 * Tells whether a record was created within `deadline` milliseconds of the clock's current time.
 * Session configs and access windows both go through the same rule. Access window dates are turned
 * into epoch milliseconds with Date.getTime() first. A missing creation or expiry value gives
 * false.
 */
package app.activation;

import time.Clock;

import app.model3.AccessWindow;
import app.ticket.SessionConfig;

public class WindowChecker {
    private final Clock clock;

    public WindowChecker(Clock clock) {
        this.clock = clock;
    }

    private boolean isWithin(long deadline, Long createdAt, boolean isActive, Long expiresAt) {
        // A zero deadline turns the check off entirely rather than allowing only a zero-age
        // record.
        if (deadline == 0) {
            return false;
        }
        // An active record only counts when its expiry equals its creation time. Example: active,
        // created 1000 and expiring 5000 gives false before the clock is even read.
        if (isActive && !expiresAt.equals(createdAt)) {
            return false;
        }
        return this.clock.now() - createdAt.longValue() <= deadline;
    }

    public boolean isFresh(SessionConfig session, long deadline) {
        if (session.getCreatedAt() == null || session.getExpiresAt() == null) {
            return false;
        }
        return isWithin(deadline, session.getCreatedAt(), session.isActive(), session.getExpiresAt());
    }

    public boolean isFreshRecord(AccessWindow window, long deadline) {
        if (window.getEndDate() == null || window.getExpiryDate() == null) {
            return false;
        }
        return isWithin(deadline, Long.valueOf(window.getEndDate().getTime()), window.isEnabled(), Long.valueOf(window.getExpiryDate().getTime()));
    }
}
