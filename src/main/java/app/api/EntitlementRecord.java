/*
 * Holds one entitlement's values, each set once by the constructor and read back unchanged through
 * a getter; nothing is computed, checked or defaulted here, so a null string or date passed in
 * stays null.
 */
package app.api;

import java.util.Date;

/**
 * An entitlement as the broker sends it, inside a reply; ProductMapper turns it into an
 * Entitlement. The status is the broker's name for it.
 */
public class EntitlementRecord {

    private final int id;
    private final String proofId;
    /**
     * The two Date fields keep the objects passed in, and their getters return those same objects,
     * so a change made to a returned Date also shows in this record.
     */
    private final Date creationDateTime;
    private final Date expirationDateTime;
    private final boolean enabled;
    /**
     * The restriction is kept both by name and by id, each as given, with no check that the two
     * agree.
     */
    private final String productRestrictionName;
    private final int productRestrictionId;
    private final String displayName;
    private final String status;
    private final String displayStyle;

    public EntitlementRecord(int id, String proofId, Date creationDateTime, Date expirationDateTime,
                             boolean enabled, String productRestrictionName, int productRestrictionId,
                             String displayName, String status, String displayStyle) {
        this.id = id;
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

    public int getId() {
        return id;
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

    public String getProductRestrictionName() {
        return productRestrictionName;
    }

    public int getProductRestrictionId() {
        return productRestrictionId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getStatus() {
        return status;
    }

    public String getDisplayStyle() {
        return displayStyle;
    }
}
