package app.ticket.model;

/**
 * The account's barcode token as stored on the device: its id, the barcode and the travel
 * eligibility.
 */
public class BarcodeToken {

    private final String id;
    private final String barcode;
    private final String travelEligibility;

    public BarcodeToken(String id, String barcode, String travelEligibility) {
        this.id = id;
        this.barcode = barcode;
        this.travelEligibility = travelEligibility;
    }

    public String getId() {
        return id;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getTravelEligibility() {
        return travelEligibility;
    }
}
