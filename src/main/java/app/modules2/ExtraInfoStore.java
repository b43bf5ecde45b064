/*
 * Stores one JSON record per ticket reference and timestamp in the extra-info storage folder. All
 * three operations build the key the same way, so a read or delete finds a record only when given
 * the exact reference and time used for the write. Storage failures are wrapped in
 * ActivationAccessTicket with a code for each operation, and JSON failures become ParseError. Each
 * Result holds a value in its first argument and an error in its second.
 */
package app.modules2;

import app.collections.ServerError;
import app.json5.JsonMapper;
import app.net2.ParseError;
import app.result.Result;
import app.storage.FileStore2;
import app.storage.StoragePaths;
import app.storage.StorageResult;
import app.ticket.activation2.ActivationAccessTicket;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

public class ExtraInfoStore {

    private final JsonMapper json;
    private final FileStore2 storage;

    public ExtraInfoStore(FileStore2 storage, JsonMapper json) {
        this.storage = storage;
        this.json = json;
    }

    private String buildKey(String ticketReference, long currentTime) {
        // For example, reference "ref" and time 42 give the key "ref-42".
        return ticketReference + '-' + currentTime;
    }

    public Result deleteInfo(String ticketReference, long currentTime) {
        String key = buildKey(ticketReference, currentTime);
        StorageResult deleteResult = storage.delete(StoragePaths.extraInfoFolder(), key);

        if (deleteResult.isFailure()) {
            ActivationAccessTicket exception = new ActivationAccessTicket(
                ActivationAccessTicket.CODE_DELETE_EXTRA_INFO, "Delete extra activation information failed", deleteResult.getException()
            );
            return new Result(null, exception);
        }
        // Success carries neither a value nor an error.
        return new Result(null, null);
    }

    public Result readInfo(String ticketReference, long currentTime) {
        String key = buildKey(ticketReference, currentTime);
        StorageResult readResult = storage.read(StoragePaths.extraInfoFolder(), key);

        if (readResult.isFailure()) {
            ActivationAccessTicket exception = new ActivationAccessTicket(
                ActivationAccessTicket.CODE_READ_EXTRA_INFO, "Read extra activation information failed", readResult.getException()
            );
            return new Result(null, exception);
        }

        // When no bytes are stored, the read returns a newly constructed ServerError as its value
        // instead of an error.
        if (readResult.getValue() == null) {
            return new Result(new ServerError(), null);
        }

        // The bytes are decoded as UTF-8, which matches the encoding writeInfo uses.
        String data = new String((byte[])readResult.getValue(), StandardCharsets.UTF_8);

        try {
            ServerError response = (ServerError) json.fromJson(data, ServerError.class);
            return new Result(response, null);
        }
        catch (org.json.JSONException e) {
            ParseError error = new ParseError(e.getMessage());
            return new Result(null, error);
        }
    }

    public Result writeInfo(String ticketReference, long currentTime, ServerError info) {
        String data;
        try {
            // The record is serialized before any storage call, so a JSON failure returns early
            // and leaves the stored data unchanged.
            data = json.toJson(info);
        }
        catch (org.json.JSONException e) {
            ParseError error = new ParseError(e.getMessage());
            return new Result(null, error);
        }

        String key = buildKey(ticketReference, currentTime);
        // Writing under an existing key goes to the same folder and key, so it targets the record
        // kept for that reference and time.
        StorageResult writeResult = storage.write(StoragePaths.extraInfoFolder(), key, data.getBytes(StandardCharsets.UTF_8));

        if (writeResult.isFailure()) {
            ActivationAccessTicket exception = new ActivationAccessTicket(
                ActivationAccessTicket.CODE_WRITE_EXTRA_INFO, "Write extra activation information failed", writeResult.getException()
            );
            return new Result(null, exception);
        }
        return new Result(null, null);
    }
}
