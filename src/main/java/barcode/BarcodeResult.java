/*
 * Carries the outcome of one barcode lookup: either a BarcodeModel or a BaseError. hasError checks
 * only the error, so callers should read getBarcode only after hasError returns false.
 */
package barcode;

import app.core.BaseError;
import app.model3.BarcodeModel;

/**
 * Result of a single barcode generation.
 */
public class BarcodeResult {
    private final BarcodeModel barcode;
    private final BaseError error;

    BarcodeResult(BarcodeModel barcodeModel, BaseError error) {
        this.barcode = barcodeModel;
        this.error = error;
    }

    public BarcodeModel getBarcode() {
        return barcode;
    }

    public BaseError getError() {
        return error;
    }

    public boolean hasError() {
        return error != null;
    }
}
