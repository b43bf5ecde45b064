package dto;

import app.network.BaseItem;

/**
 * The body of a smart card association: the card's inventory control number, its verification
 * code, the token hierarchy and the label.
 */
public class AssociateRequest extends BaseItem {

    private final String inventoryControlNumber;
    private final String verificationCode;
    private final String hierarchy;
    private final String label;

    public AssociateRequest(String inventoryControlNumber, String verificationCode, String hierarchy, String label) {
        this.inventoryControlNumber = inventoryControlNumber;
        this.verificationCode = verificationCode;
        this.hierarchy = hierarchy;
        this.label = label;
    }

    public String getInventoryControlNumber() {
        return inventoryControlNumber;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public String getHierarchy() {
        return hierarchy;
    }

    public String getLabel() {
        return label;
    }
}
