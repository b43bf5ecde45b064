/*
 * Loads and saves ticket face metadata as JSON in a single file in the storage directory.
 * loadFaceMetadata reads the file's bytes, rejects a missing or empty value with a parse error,
 * and maps the JSON to TicketFaceMetadata. saveFaceMetadata serialises the metadata to JSON and
 * writes it to the same file. Both return a Result whose error is either the storage error
 * unchanged or a ParseError for JSON failures.
 */
package app.ticket4;

import app.result.Result;
import app.json5.JsonMapper;
import app.model.TicketFaceMetadata;
import app.net2.ParseError;
import app.storage.FileStore2;
import app.storage.StoragePaths;

import org.json.JSONException;

public class TicketFaceMetadataRepository {
    private final FileStore2 storage;
    private final JsonMapper jsonParser;

    public TicketFaceMetadataRepository(FileStore2 fileStore, JsonMapper jsonParser) {
        this.storage = fileStore;
        this.jsonParser = jsonParser;
    }

    public Result loadFaceMetadata() {
        String directory = StoragePaths.getDirectory();
        String fileName = TicketFileNames.faceMetadataFile();

        Result readResult = storage.readBytes(directory, fileName);
        if (readResult.isError()) {
            return new Result(null, readResult.getError());
        }

        // A null value and a zero-length array are both reported as empty metadata, so the parser
        // never receives empty input.
        if (readResult.getValue() == null || ((byte[]) readResult.getValue()).length == 0) {
            ParseError error = new ParseError("Ticket face metadata is empty.");
            return new Result(null, error);
        }

        try {
            // Decoding uses the platform default charset, as does getBytes in saveFaceMetadata, so
            // a load and a save agree when they run on the same platform.
            String json = new String((byte[]) readResult.getValue());
            TicketFaceMetadata metadata = (TicketFaceMetadata) jsonParser.fromJson(json, TicketFaceMetadata.class);
            return new Result(metadata, null);
        } catch (JSONException e) {
            ParseError error = new ParseError("Error converting from ticket face metadata json.");
            return new Result(null, error);
        }
    }

    public Result saveFaceMetadata(TicketFaceMetadata metadata) {
        try {
            String json = jsonParser.toJson(metadata);
            byte[] bytes = json.getBytes();

            String directory = StoragePaths.getDirectory();
            String fileName = TicketFileNames.faceMetadataFile();
            Result writeResult = storage.writeBytes(directory, fileName, bytes);
            if (writeResult.isError()) {
                return new Result(null, writeResult.getError());
            }
        } catch (JSONException e) {
            ParseError error = new ParseError("Error converting to ticket face metadata json.");
            return new Result(null, error);
        }

        // Success carries no value: both the value and the error of the result are null.
        return new Result(null, null);
    }
}
