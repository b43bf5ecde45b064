package app.activations;

import app.collections.ItemList;
import app.core.BaseError;
import app.result.Result;
import app.error.codes2.StorageErrorCodes;
import app.json5.JsonMapper;
import app.net2.ParseError;
import app.storage.SecureStorage;
import app.ticket.activation2.ActivationAccessTicket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Reads the activation list stored as JSON in secure storage.
 */
public class ActivationReader {

    private final SecureStorage storage;

    private final JsonMapper serializer;

    public ActivationReader(final SecureStorage storage,
                            final JsonMapper serializer) {

        this.storage = storage;
        this.serializer = serializer;
    }

    private Result buildError(Integer code,
                              final String message,
                              final BaseError baseError) {

        return new Result(
                null,
                new ActivationAccessTicket(
                        code,
                        message,
                        baseError));
    }

    public Result read(final String key) {

        // For example, key "abc" reads the entry "activations-abc".
        final String storageKey = "activations-"+key;

        final securestorage.Result readResult = storage.read(storageKey);

        // Every storage error is reported as ITEM_NOT_FOUND, whatever its actual cause.
        if(readResult.hasError()) {

            return buildError(StorageErrorCodes.ITEM_NOT_FOUND, "No item was found for the provided key", readResult.getError());
        }

        final String data = (String) readResult.getValue();

        // A missing value yields an empty list rather than an error.
        if(data == null) {

            return new Result(new ArrayList<>(), null);
        }

        try {

            // Only JSONException is caught. It becomes READ_FAILED, with the exception message
            // wrapped in a ParseError cause.
            final List list = (List) serializer.fromJson(data, ItemList.class);

            return new Result(list, null);
        }
        catch(JSONException e) {

            final ParseError parseError = new ParseError(e.getMessage());

            return buildError(
                    ActivationAccessTicket.READ_FAILED,
                    "Read failed",
                    parseError);
        }
    }
}
