/*
 * Reads one ticket, stored as a file named by its barcode in the tickets folder, and parses its
 * UTF-8 JSON into a ClockModel. The codes separate the cases: a null payload becomes
 * ACCESS_CODE_100 with a "<barcode> not found" message, while a storage failure or JSON parse
 * failure becomes ACCESS_CODE_103 wrapping the cause. TicketLoader's skip rule matches these same
 * two codes.
 */
package app.tickets;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

import app.core.BaseError;
import app.json5.JsonMapper;
import app.net2.ParseError;
import app.result.Result;
import app.storage.FileStore2;
import app.storage.StoragePaths;
import app.ticket.ClockModel;
import app.ticket.errors.TicketAccessError;

/***
 * Reads a ticket from its stored file.
 */
public class TicketFileReader {

    private final FileStore2 fileStorage;
    private final JsonMapper jsonParser;

    public TicketFileReader(FileStore2 fileStorage, JsonMapper jsonParser) {
        this.fileStorage = fileStorage;
        this.jsonParser = jsonParser;
    }

    private Result buildReadError(final BaseError error) {
        final TicketAccessError ticketError = new TicketAccessError(
                TicketAccessError.ACCESS_CODE_103,
                "Read failed",
                error
        );
        return new Result(null, ticketError);
    }

    /**
     * Builds an error with no nested cause; used for the not-found case.
     */
    private Result buildError(final Integer code, final String message) {
        final TicketAccessError ticketError = new TicketAccessError(code, message);
        return new Result(null, ticketError);
    }

    /**
     * @param barcode - The name of the stored ticket file
     * @return - A valid ClockModel or an error result
     */
    public Result readFile(final String barcode) {
        final String path = StoragePaths.getTicketsFolder();
        // The barcode is used as the filename unchanged; e.g. barcode ABC123 reads the file ABC123
        // from the tickets folder.
        final String filename = barcode;

        final Result readResult = fileStorage.read(path, filename);
        if (readResult.hasError()) {
            return buildReadError(readResult.getError());
        }

        final byte[] bytes = (byte[]) readResult.getData();
        if (bytes == null) {
            final String message = String.format("%s not found", barcode);
            return buildError(TicketAccessError.ACCESS_CODE_100, message);
        }

        final String json = new String(bytes, StandardCharsets.UTF_8);
        try {
            final ClockModel ticket = (ClockModel) jsonParser.fromJson(json, ClockModel.class);
            return new Result(ticket, null);
        } catch (JSONException e) {
            return buildReadError(new ParseError(e.getMessage()));
        }
    }
}
