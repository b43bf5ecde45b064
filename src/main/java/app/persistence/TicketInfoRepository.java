/*
 * Serializes a Batch to JSON with the JsonMapper and writes it as UTF-8 bytes through FileStore2
 * into the tickets folder under one fixed file name. The answer is a Result whose value is null on
 * both success and failure. Serialization runs before any storage call, so a JSON failure stops
 * the save before anything is written.
 */
package app.persistence;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

import app.core.BaseError;
import app.json5.JsonMapper;
import app.net2.ParseError;
import app.result.Result;
import app.storage.FileStore2;
import app.storage.StoragePaths;
import app.ticket.Batch;
import app.ticket.errors.TicketAccessError;

/**
 * Writes the tickets metadata file that LocalTicketsMetadataReader reads.
 */
public class TicketInfoRepository {

    private final FileStore2 fileStorage;
    private final JsonMapper jsonParser;

    public TicketInfoRepository(FileStore2 fileStorage, JsonMapper jsonParser) {
        this.fileStorage = fileStorage;
        this.jsonParser = jsonParser;
    }

    private Result buildWriteError(final BaseError error) {
        final TicketAccessError ticketError = new TicketAccessError(
                TicketAccessError.ACCESS_CODE_109,
                "Failed writing metadata",
                error
        );
        return new Result(null, ticketError);
    }

    /**
     * Storage failures and JSON failures both become ACCESS_CODE_109, with JSON failures wrapped
     * in ParseError.
     */
    public Result save(final Batch metadata) {
        final String path = StoragePaths.getTicketsFolder();
        // The name is a constant, so every save targets the same file in the tickets folder.
        final String filename = "LocalTicketsMetadata.json";

        final String json;
        try {
            json = jsonParser.toJson(metadata);
        } catch (JSONException e) {
            return buildWriteError(new ParseError(e.getMessage()));
        }

        // Reached only when serialization succeeded.
        final Result writeResult = fileStorage.write(path, filename, json.getBytes(StandardCharsets.UTF_8));
        if (writeResult.hasError()) {
            return buildWriteError(writeResult.getError());
        }
        // Success is a Result with a null value and a null error.
        return new Result(null, null);
    }
}
