/*
 * Reports whether a setting-controlled feature is in effect for a ticket's clock state. It is true
 * at once when both the settings and the state are enabled. Otherwise it falls back to a grace
 * window of the configured timeout in seconds, measured from the session's expiry time if the
 * session is active or from its creation time if not. The nested Factory holds one Clock and binds
 * it to each settings/state pair it is given.
 */
package app.activation;

import time.Clock;

import app.ticket.ClockModel;
import app.ticket.Settings2;

public class GracePeriodChecker {
    private final Clock clock;
    private final Settings2 settings;
    private final ClockModel state;

    public GracePeriodChecker(Clock clock, Settings2 settings, ClockModel state) {
        this.clock = clock;
        this.settings = settings;
        this.state = state;
    }

    private boolean isWithinGrace(long timeout, Long createdAt, boolean isActive, Long expiresAt) {
        // timeout is given in seconds
        long timeoutMillis = timeout * 1000;
        // Converting to milliseconds makes the timeout comparable with clock differences. A zero
        // or negative timeout means no grace at all. Example: timeout 30 gives 30000 ms, so an
        // active session that expired at T still counts at T+29000 but not at T+31000.
        if (timeoutMillis <= 0) {
            return false;
        }
        if (isActive) {
            // Active sessions are measured from expiresAt and inactive ones from createdAt, and
            // the chosen value must be non-null to unbox.
            return this.clock.now() - expiresAt.longValue() <= timeoutMillis;
        }
        return this.clock.now() - createdAt.longValue() <= timeoutMillis;
    }

    public boolean isActive() {
        long timeout = this.settings.getTimeout();
        boolean isEnabled = this.settings.isEnabled();
        // Returning here means a disabled feature with no timeout never reaches the session, so
        // missing session timestamps are never read on that path.
        if (timeout <= 0 && !isEnabled) {
            return false;
        }
        // Both switches must be on for the short-cut. An enabled setting with a disabled state
        // still goes through the grace window below.
        if (isEnabled && this.state.isEnabled()) {
            return true;
        }
        return isWithinGrace(this.settings.getTimeout(), this.state.getSession().getCreatedAt(), this.state.getSession().isActive(), this.state.getSession().getExpiresAt());
    }

    public static class Factory {
        private final Clock clock;

        public Factory(Clock clock) {
            this.clock = clock;
        }

        public GracePeriodChecker create(Settings2 settings, ClockModel state) {
            return new GracePeriodChecker(this.clock, settings, state);
        }
    }
}
