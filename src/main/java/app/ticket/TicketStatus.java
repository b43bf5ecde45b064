package app.ticket;

/**
 * The state of a ticket. The ticket file carries the backend's state by name; the SDK works out
 * the current one from the ticket's validity and activations (StatusResolver).
 */
public enum TicketStatus {
    ACTIVE,
    LIVE,
    LIVE_UNUSABLE,
    BEFORE_VP,
    USED,
    REFUNDED,
    CANCELLED,
    EXPIRED,
    UNKNOWN;

    /**
     * The state for its name, e.g. "LIVE"; a null or unknown name gives UNKNOWN.
     */
    public static TicketStatus fromValue(String value) {
        for (TicketStatus status : values()) {
            if (status.name().equals(value)) {
                return status;
            }
        }
        return UNKNOWN;
    }

    /**
     * The name the ticket file and the backend use for this state.
     */
    public String getName() {
        return name();
    }

    /**
     * Only an activated ticket (ACTIVE) is active.
     */
    public boolean isActive() {
        return this == ACTIVE;
    }

    /**
     * Only a LIVE ticket can be activated.
     */
    public boolean canBeActivated() {
        return this == LIVE;
    }

    /**
     * A ticket before its validity period, or live but not usable now, is shown but cannot be
     * activated.
     */
    public boolean isInactive() {
        return this == BEFORE_VP || this == LIVE_UNUSABLE;
    }

    /**
     * Used, refunded, cancelled and expired tickets never change state again.
     */
    public boolean isTerminal() {
        return this == USED || this == REFUNDED || this == CANCELLED || this == EXPIRED;
    }

    /**
     * Only an active ticket is shown with its barcode and validation palette, which are made on
     * this device.
     */
    public boolean requiresDevice() {
        return this == ACTIVE;
    }
}
