package app.outcome;

import app.model3.BarcodeModel;

/**
 * One barcode read (BarcodeSession.readBarcode): the decoded barcode, or a message number for the
 * barcode view when there is none (null when there is neither, e.g. while validation is pending).
 */
public class OrderItem {

    private final BarcodeModel barcode;
    private final Integer message;

    public OrderItem(BarcodeModel barcode, Integer message) {
        this.barcode = barcode;
        this.message = message;
    }

    public BarcodeModel getBarcode() {
        return barcode;
    }

    public Integer getMessage() {
        return message;
    }
}
