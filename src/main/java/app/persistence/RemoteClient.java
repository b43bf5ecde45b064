package app.persistence;

import java.nio.charset.StandardCharsets;

import app.core.BaseError;
import app.result.Result;
import app.storage.FileStore2;
import app.storage.StoragePaths;
import app.ticket.errors.TicketAccessError;

/**
 * Writes a ticket file, named by the ticket id, into the tickets folder that TicketFileReader
 * reads.
 */
public class RemoteClient {

    private final FileStore2 fileStorage;

    public RemoteClient(FileStore2 fileStorage) {
        this.fileStorage = fileStorage;
    }

    /**
     * The JSON is stored as UTF-8. A storage failure becomes ACCESS_CODE_101 with the storage
     * error as its cause.
     */
    public Result writeTicket(String ticketId, String json) {
        Result writeResult = fileStorage.write(StoragePaths.getTicketsFolder(), ticketId, json.getBytes(StandardCharsets.UTF_8));
        if (writeResult.hasError()) {
            BaseError error = new TicketAccessError(TicketAccessError.ACCESS_CODE_101, "Write failed", writeResult.getError());
            return new Result(null, error);
        }
        return new Result(null, null);
    }
}
