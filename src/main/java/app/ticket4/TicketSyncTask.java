/*
 * Uploads the stored universal ticket and announces the upload. syncTicket does nothing and
 * succeeds when the universal ticket feature flag is off. Otherwise it checks that the ticket file
 * exists in the storage directory, reads its bytes and writes them through the ticket writer
 * together with a token string. It dispatches a TicketSyncedEvent only after that write succeeds.
 * Every failure, including a missing file, is wrapped in an AppError with the TICKET_SYNC_FAILED
 * code.
 */
package app.ticket4;

import app.result.Result;
import app.config3.FeatureFlags;
import app.core.BaseError;
import events.Dispatcher;
import events.TicketSyncedEvent;
import app.errors.AppError;
import app.storage.FilePaths;
import app.storage.FileStore2;
import app.storage.StoragePaths;
import app.storage.ValueWriter;

public class TicketSyncTask {
    private final FilePaths tokenProvider;
    private final ValueWriter ticketApi;
    private final FileStore2 ticketStorage;
    private final Dispatcher eventBus;
    private final FeatureFlags featureFlags;

    public TicketSyncTask(FilePaths tokenProvider, ValueWriter ticketApi, FileStore2 ticketStorage, Dispatcher bus, FeatureFlags featureFlags) {
        this.tokenProvider = tokenProvider;
        this.ticketApi = ticketApi;
        this.ticketStorage = ticketStorage;
        this.eventBus = bus;
        this.featureFlags = featureFlags;
    }

    /**
     * The token is whatever the path provider's getPath returns, read again on each sync.
     */
    private String getAuthToken() {
        return this.tokenProvider.getPath();
    }

    private Result errorResult(BaseError error) {
        AppError wrappedError = new AppError(
                AppError.TICKET_SYNC_FAILED,
                error);
        return new Result(null, wrappedError);
    }

    private void publishEvent() {
        TicketSyncedEvent event = new TicketSyncedEvent();
        eventBus.dispatch(event);
    }

    public Result syncTicket() {
        if (!featureFlags.supportsUniversalTicket()) {
            // A disabled feature returns the same empty success as a completed sync, so callers
            // cannot tell the two apart from the result.
            return new Result(null, null);
        }

        String directory = StoragePaths.getDirectory();
        String fileName = TicketFileNames.ticketFile();

        Result existsResult = ticketStorage.fileExists(directory, fileName);
        if (existsResult.isError()) {
            return errorResult(existsResult.getError());
        }

        // Boolean.TRUE.equals treats a null value like false, so an unknown existence counts as
        // not found.
        if (!Boolean.TRUE.equals(existsResult.getValue())) {
            return errorResult(new AppError(AppError.TICKET_NOT_FOUND));
        }

        Result readResult = ticketStorage.readBytes(directory, fileName);
        if (readResult.isError()) {
            return errorResult(readResult.getError());
        }

        byte[] ticketBytes = (byte[]) readResult.getValue();
        Result syncResult = ticketApi.write(ticketBytes, getAuthToken());
        if (syncResult.isError()) {
            return errorResult(syncResult.getError());
        }

        // The event is dispatched only on success, and before the empty success result is
        // returned.
        publishEvent();
        return new Result(null, null);
    }
}
