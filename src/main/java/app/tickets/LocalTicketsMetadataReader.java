/*
 * Loads the local ticket metadata from LocalTicketsMetadata.json in the tickets folder and parses
 * it into a Batch. Unlike the ticket and account readers, a null payload is not an error here: it
 * becomes an empty Batch with no barcodes and a count of zero. Storage and parse failures both
 * become a TicketAccessError with ACCESS_CODE_108 wrapping the cause.
 */
package app.tickets;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

import app.core.BaseError;
import app.json5.JsonMapper;
import app.net2.ParseError;
import app.result.Result;
import app.storage.FileStore2;
import app.storage.StoragePaths;
import app.ticket.Batch;
import app.ticket.errors.TicketAccessError;

public class LocalTicketsMetadataReader {

    private final FileStore2 fileStorage;
    private final JsonMapper jsonParser;

    public LocalTicketsMetadataReader(FileStore2 fileStorage, JsonMapper jsonParser) {
        this.fileStorage = fileStorage;
        this.jsonParser = jsonParser;
    }

    /**
     * Built fresh on each call from the immutable empty list and 0, used when nothing is stored.
     */
    private Batch emptyMetadata() {
        final List<String> barcodes = Collections.emptyList();
        return new Batch(barcodes, 0);
    }

    private Result buildReadError(final BaseError error) {
        final TicketAccessError ticketError = new TicketAccessError(
                TicketAccessError.ACCESS_CODE_108,
                "Failed reading metadata",
                error
        );
        return new Result(null, ticketError);
    }

    public Result loadMetadata() {
        final String path = StoragePaths.getTicketsFolder();
        final String filename = "LocalTicketsMetadata.json";

        final Result readResult = fileStorage.read(path, filename);
        if (readResult.hasError()) {
            return buildReadError(readResult.getError());
        }

        final byte[] bytes = (byte[]) readResult.getData();
        if (bytes == null) {
            final Batch metadata = emptyMetadata();
            return new Result(metadata, null);
        }

        final String json = new String(bytes, StandardCharsets.UTF_8);
        try {
            final Batch metadata = (Batch) jsonParser.fromJson(json, Batch.class);
            return new Result(metadata, null);
        } catch (JSONException e) {
            return buildReadError(new ParseError(e.getMessage()));
        }
    }
}
