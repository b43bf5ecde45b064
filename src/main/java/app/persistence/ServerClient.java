package app.persistence;

import org.json.JSONException;

import app.core.BaseError;
import app.json5.JsonMapper;
import app.net2.ParseError;
import app.result.Result;
import app.storage.SecureStorage;
import app.ticket.Range;
import app.ticket.SessionConfig;
import app.ticket.activation2.ActivationAccessTicket;

/**
 * Keeps each ticket's activation info in secure storage as a Range under "activationsInfo-{id}":
 * the number of activations, the latest activation start and the first activation. It is saved
 * from the ticket's activation details when a sync has delivered them, and merged into the ticket
 * when it is loaded.
 */
public class ServerClient {

    private final SecureStorage storage;
    private final JsonMapper serializer;

    public ServerClient(SecureStorage storage, JsonMapper serializer) {
        this.storage = storage;
        this.serializer = serializer;
    }

    private String storageKey(String ticketId) {
        return "activationsInfo-" + ticketId;
    }

    private Result buildError(Integer code, String message, BaseError cause) {
        return new Result(null, new ActivationAccessTicket(code, message, cause));
    }

    /**
     * Saves activations, activation start and first activation of the details; a failed write
     * becomes CODE_102.
     */
    public Result save(String ticketId, SessionConfig details) {
        Range info = new Range(details.getLimit(), details.getCreatedAt(), details.getExpiresAt());

        String data;
        try {
            data = serializer.toJson(info);
        } catch (JSONException e) {
            return buildError(ActivationAccessTicket.CODE_102, "Write failed", new ParseError(e.getMessage()));
        }

        Result writeResult = storage.write(storageKey(ticketId), data);
        if (writeResult.hasError()) {
            return buildError(ActivationAccessTicket.CODE_102, "Write failed", writeResult.getError());
        }
        return new Result(null, null);
    }

    /**
     * The stored Range; a ticket with none gets a Range of nulls. A failed read or malformed JSON
     * becomes CODE_101.
     */
    public Result load(String ticketId) {
        Result readResult = storage.read(storageKey(ticketId));
        if (readResult.hasError()) {
            return buildError(ActivationAccessTicket.CODE_101, "Read failed", readResult.getError());
        }

        String data = (String) readResult.getValue();
        if (data == null) {
            return new Result(new Range(null, null, null), null);
        }

        try {
            return new Result(serializer.fromJson(data, Range.class), null);
        } catch (JSONException e) {
            return buildError(ActivationAccessTicket.CODE_101, "Read failed", new ParseError(e.getMessage()));
        }
    }
}
