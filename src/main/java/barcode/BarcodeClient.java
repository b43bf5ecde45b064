package barcode;

import app.core.BaseError;
import app.result.Result;

import dto.PassRecord;

/**
 * Generates the account barcode payload from the stored pass record: the record's barcode as the
 * backend issued it. It makes no network call and does not fail.
 */
public class BarcodeClient {

    public Result<String, BaseError> fetch(PassRecord record) {
        return new Result<>(record.getBarcode(), null);
    }
}
