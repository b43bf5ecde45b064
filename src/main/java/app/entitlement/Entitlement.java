/*
 * Holds one entitlement as fixed values set once by the constructor. Getters return the fields as
 * stored, and getId and isForced are second names for the id and the enabled flag.
 */
package app.entitlement;

import java.util.Date;

/**
 * An entitlement of the logged-in account to a product restriction, as the SDK returns it.
 */
public class Entitlement {

    /**
     * Stored as a primitive int. getEntitlementId boxes it to an Integer typed as Number, while
     * getId returns it unboxed.
     */
    private final int entitlementId;
    private final String proofId;
    private final Date creationDateTime;
    /**
     * Both Date objects are kept and returned without a copy, so a caller that changes one changes
     * what this entitlement reports.
     */
    private final Date expirationDateTime;
    private final boolean enabled;
    private final String productRestrictionName;
    private final int productRestrictionId;
    private final String displayName;
    private final EntitlementStatus status;
    private final String displayStyle;

    /**
     * productRestrictionName, displayName and displayStyle are all Strings, and the two ints sit
     * apart. Only the argument order keeps each value in its field.
     */
    public Entitlement(int entitlementId, String proofId, Date creationDateTime, Date expirationDateTime,
                       boolean enabled, String productRestrictionName, int productRestrictionId,
                       String displayName, EntitlementStatus status, String displayStyle) {
        this.entitlementId = entitlementId;
        this.proofId = proofId;
        this.creationDateTime = creationDateTime;
        this.expirationDateTime = expirationDateTime;
        this.enabled = enabled;
        this.productRestrictionName = productRestrictionName;
        this.productRestrictionId = productRestrictionId;
        this.displayName = displayName;
        this.status = status;
        this.displayStyle = displayStyle;
    }

    /**
     * Autoboxing returns an Integer, for example 42 becomes Integer 42. Callers wanting arithmetic
     * should use intValue or getId.
     */
    public Number getEntitlementId() {
        return entitlementId;
    }

    /**
     * Same as getEntitlementId; ProductService's name.
     */
    public int getId() {
        return entitlementId;
    }

    public String getProofId() {
        return proofId;
    }

    public Date getCreationDateTime() {
        return creationDateTime;
    }

    public Date getExpirationDateTime() {
        return expirationDateTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Same as isEnabled; ProductService's name (the flag an update sends back).
     */
    public boolean isForced() {
        // Returns the enabled flag, so it always agrees with isEnabled.
        return enabled;
    }

    public String getProductRestrictionName() {
        return productRestrictionName;
    }

    public int getProductRestrictionId() {
        return productRestrictionId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public EntitlementStatus getStatus() {
        return status;
    }

    public String getDisplayStyle() {
        return displayStyle;
    }
}
