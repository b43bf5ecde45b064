package app.entitlement;

/**
 * A product restriction an account can hold an entitlement to, such as a concession.
 */
public class ProductRestriction {

    private final int productRestrictionId;
    private final String name;
    private final String displayName;
    private final String description;
    private final int entitlementDurationDays;
    private final boolean proofRequired;
    private final boolean selfServiceSignUpPermitted;

    public ProductRestriction(int productRestrictionId, String name, String displayName, String description,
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

    /**
     * Same as getProductRestrictionId; EntitlementService's name.
     */
    public int getId() {
        return productRestrictionId;
    }

    public String getName() {
        return name;
    }

    /**
     * Same as getName; EntitlementService's name (the broker knows a restriction by its name).
     */
    public String getProductId() {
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

    /**
     * Same as isProofRequired; EntitlementService's name.
     */
    public boolean requiresProofId() {
        return proofRequired;
    }

    public boolean isSelfServiceSignUpPermitted() {
        return selfServiceSignUpPermitted;
    }

    /**
     * Same as isSelfServiceSignUpPermitted; EntitlementService's name.
     */
    public boolean isSelfServiceEligible() {
        return selfServiceSignUpPermitted;
    }
}
