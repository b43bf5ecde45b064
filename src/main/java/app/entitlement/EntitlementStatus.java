package app.entitlement;

/**
 * The state of an entitlement as the broker reports it. toString gives the wire name, which
 * fromString reads back.
 */
public enum EntitlementStatus {
    ACTIVE,
    DISABLED,
    EXPIRED,
    /** A name this SDK does not know, or none. */
    UNKNOWN;

    public static EntitlementStatus fromString(String value) {
        for (EntitlementStatus status : values()) {
            if (status.name().equals(value)) {
                return status;
            }
        }
        return UNKNOWN;
    }

    /**
     * Same as fromString; ProductMapper's name.
     */
    public static EntitlementStatus fromValue(String value) {
        return fromString(value);
    }
}
