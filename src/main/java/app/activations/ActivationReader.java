package app.activations;

import app.collections.ItemList;
import app.core.BaseError;
import app.result.Result;
import app.json5.JsonMapper;
import app.net2.ParseError;
import app.storage.SecureStorage;
import app.ticket.activation2.ActivationAccessTicket;
import app.tickets.TicketRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Reads the activation list stored as JSON in secure storage, and drops the activations a sync has
 * delivered.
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

        final Result readResult = storage.read(storageKey);

        // Every storage error is reported as CODE_100, whatever its actual cause.
        if(readResult.hasError()) {

            return buildError(ActivationAccessTicket.CODE_100, "No item was found for the provided key", readResult.getError());
        }

        final String data = (String) readResult.getValue();

        // A missing value yields an empty list rather than an error.
        if(data == null) {

            return new Result(new ArrayList<>(), null);
        }

        try {

            // Only JSONException is caught. It becomes CODE_101, with the exception message
            // wrapped in a ParseError cause.
            final List list = (List) serializer.fromJson(data, ItemList.class);

            return new Result(list, null);
        }
        catch(JSONException e) {

            final ParseError parseError = new ParseError(e.getMessage());

            return buildError(
                    ActivationAccessTicket.CODE_101,
                    "Read failed",
                    parseError);
        }
    }

    /**
     * Drops the stored activations of the key up to and including the given activation time, as
     * they have reached the backend; later ones stay. The entry is deleted when none remain. A
     * failed read, write or delete becomes CODE_102.
     */
    public Result deleteVersion(final String key, final long activationTime) {

        final Result readResult = read(key);

        if(readResult.hasError()) {

            return buildError(ActivationAccessTicket.CODE_102, "Delete failed", readResult.getError());
        }

        final List<TicketRecord> remaining = new ArrayList<>();

        for(final TicketRecord record : (List<TicketRecord>) readResult.getValue()) {

            if(record.getTimestamp() > activationTime) {

                remaining.add(record);
            }
        }

        final String storageKey = "activations-"+key;
        final Result storeResult;

        if(remaining.isEmpty()) {

            storeResult = storage.delete(storageKey);
        }
        else {

            try {

                storeResult = storage.write(storageKey, serializer.toJson(new ItemList(remaining)));
            }
            catch(JSONException e) {

                return buildError(ActivationAccessTicket.CODE_102, "Delete failed", new ParseError(e.getMessage()));
            }
        }

        if(storeResult.hasError()) {

            return buildError(ActivationAccessTicket.CODE_102, "Delete failed", storeResult.getError());
        }

        return new Result(null, null);
    }
}
