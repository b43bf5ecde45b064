/*
 * Holds one product restriction's values, each set once by the constructor and read back through a
 * getter; no field is checked or derived, so a zero day count or a null name passes through as
 * given.
 */
package app.api;

/**
 * A product restriction as the broker sends it in its list; SummaryMapper turns it into a
 * ProductRestriction.
 */
public class RestrictionRecord {

    private final int productRestrictionId;
    private final String name;
    private final String displayName;
    private final String description;
    /**
     * A whole number of days as an int, with no range check, so a zero or negative count is kept
     * as is.
     */
    private final int entitlementDurationDays;
    /**
     * The two flags are independent: nothing here ties sign-up permission to whether proof is
     * required.
     */
    private final boolean proofRequired;
    private final boolean selfServiceSignUpPermitted;

    public RestrictionRecord(int productRestrictionId, String name, String displayName, String description,
                             int entitlementDurationDays, boolean proofRequired,
                             boolean selfServiceSignUpPermitted) {
        this.productRestrictionId = productRestrictionId;
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.entitlementDurationDays = entitlementDurationDays;
        this.proofRequired = proofRequired;
        this.selfServiceSignUpPermitted = selfServiceSignUpPermitted;
    }

    public int getProductRestrictionId() {
        return productRestrictionId;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public int getEntitlementDurationDays() {
        return entitlementDurationDays;
    }

    public boolean isProofRequired() {
        return proofRequired;
    }

    public boolean isSelfServiceSignUpPermitted() {
        return selfServiceSignUpPermitted;
    }
}
