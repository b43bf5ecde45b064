package app.payment.model;

import java.util.Date;

/**
 * The barcode an InComm cash top-up is paid with (the payload) and the time it expires.
 */
public class InCommBarcode {
    private final String payload;
    private final Date expirationDate;

    public InCommBarcode(String payload, Date expirationDate) {
        this.payload = payload;
        this.expirationDate = expirationDate;
    }

    public String getPayload() {
        return payload;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }
}
