/*
 * Reads a named file from the storage directory and turns its UTF-8 text into brand data through
 * the brand data fetcher, which pairs it with the date stored under the same file name. Storage
 * errors are returned unchanged, and a null value becomes a TICKET_DATA_EMPTY error.
 */
package app.ticket4;

import app.result.Result;
import app.errors.AppError;
import app.storage.FileStore2;
import app.storage.StoragePaths;

import java.nio.charset.StandardCharsets;

public class TicketStorageReader {
    private final FileStore2 storage;
    private final BrandDataFetcher parser;

    public TicketStorageReader(FileStore2 fileStore, BrandDataFetcher parser) {
        this.storage = fileStore;
        this.parser = parser;
    }

    public Result readTicket(String fileName) {
        Result storageResult = storage.readBytes(
                StoragePaths.getDirectory(),
                fileName);

        if (storageResult.isError()) {
            return new Result(null, storageResult.getError());
        }

        // Only null is rejected here; a zero-length array continues and reaches the fetcher as an
        // empty string.
        if (storageResult.getValue() == null) {
            AppError error = new AppError(AppError.TICKET_DATA_EMPTY);
            return new Result(null, error);
        }

        byte[] bytes = (byte[]) storageResult.getValue();
        String content = new String(bytes, StandardCharsets.UTF_8);
        return parser.fetchBrandData(content, fileName);
    }
}
