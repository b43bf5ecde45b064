package dto;

/**
 * The barcode token record the server returns and CardRepository stores: id, barcode, travel
 * eligibility and the issue version the next sync sends back.
 */
public class PassRecord {

    private final String id;
    private final String barcode;
    private final String travelEligibility;
    private final Long version;

    public PassRecord(String id, String barcode, String travelEligibility, Long version) {
        this.id = id;
        this.barcode = barcode;
        this.travelEligibility = travelEligibility;
        this.version = version;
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

    public Long getVersion() {
        return version;
    }
}
