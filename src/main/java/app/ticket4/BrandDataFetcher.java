/*
 * Builds a BrandData from a given string value and a date read from storage. fetchBrandData reads
 * the date stored under the key in the storage directory. A failed read yields an error result: it
 * is passed through if its category is "brand_data", and otherwise wrapped as an unexpected error
 * with code 900.
 */
package app.ticket4;

import app.result.Result;
import app.core.BaseError;
import app.errors.AppError;
import app.model.BrandData;
import app.storage.FileStore2;
import app.storage.StoragePaths;

import java.util.Date;

public class BrandDataFetcher {
    private final FileStore2 repository;

    public BrandDataFetcher(FileStore2 fileStore) {
        this.repository = fileStore;
    }

    // Brand data errors are passed through; anything else is wrapped as unexpected.
    private Result errorResult(BaseError error) {
        if (error.getCategory().equals("brand_data")) {
            return new Result(null, error);
        }

        AppError wrappedError = new AppError(
                Integer.valueOf(900),
                "Unexpected error.",
                error);
        return new Result(null, wrappedError);
    }

    /**
     * The value is not read from storage. Only the key selects the stored date, and the value is
     * attached to the result unchanged.
     */
    public Result fetchBrandData(String value, String key) {
        Result storeResult = repository.readDate(StoragePaths.getDirectory(), key);

        if (storeResult.isError()) {
            return errorResult(storeResult.getError());
        }

        Date timestamp = (Date) storeResult.getValue();
        BrandData brandData = new BrandData(value, timestamp);
        return new Result(brandData, null);
    }
}
