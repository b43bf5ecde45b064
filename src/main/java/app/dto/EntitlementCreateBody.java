package app.dto;

/**
 * What an entitlement is created for: the product restriction, by id and by name, and the proof
 * id (null when none is sent). Sent as an EntitlementCreateRequest.
 */
public class EntitlementCreateBody {

    private int restrictionId;
    private String productId;
    private String proofId;

    public int getRestrictionId() {
        return restrictionId;
    }

    public void setRestrictionId(int restrictionId) {
        this.restrictionId = restrictionId;
    }

    /**
     * The product restriction's name.
     */
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProofId() {
        return proofId;
    }

    public void setProofId(String proofId) {
        this.proofId = proofId;
    }
}
