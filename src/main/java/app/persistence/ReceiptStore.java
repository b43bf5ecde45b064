package app.persistence;

import java.util.ArrayList;
import java.util.List;

import app.core.ApiException;
import app.core.BaseError;
import app.errorlog.ErrorLogReporter;
import app.injection.TicketStorageInfo;
import app.result.Result;
import app.ticket.SyncRecord;
import app.ticket.errors.TicketAccessError;
import app.util.ThrowableMapper;

/**
 * Stores tickets the backend sent: each ticket's JSON becomes its ticket file, optionally its
 * activation details become its stored activation info, and new ids are appended to the stored
 * ticket list.
 */
public class ReceiptStore {

    private final RemoteClient fileWriter;
    private final ThrowableMapper errorMapper;
    private final TicketStorageInfo ticketStore;
    private final ServerClient activationInfo;
    private final ErrorLogReporter errorLog;

    public ReceiptStore(RemoteClient fileWriter, ThrowableMapper errorMapper, TicketStorageInfo ticketStore, ServerClient activationInfo, ErrorLogReporter errorLog) {
        this.fileWriter = fileWriter;
        this.errorMapper = errorMapper;
        this.ticketStore = ticketStore;
        this.activationInfo = activationInfo;
        this.errorLog = errorLog;
    }

    private Result wrapError(BaseError cause) {
        return new Result(null, new TicketAccessError(TicketAccessError.ACCESS_CODE_101, "Storing tickets failed", cause));
    }

    /**
     * Every ticket is tried even after a failure; each failure is logged. Only the tickets whose
     * file was written join the list, and forceSizeSettingChange is passed on to the list update.
     * The last failure is returned, wrapped as ACCESS_CODE_101.
     */
    public Result submit(List<SyncRecord> tickets, boolean saveActivationInfo, boolean forceSizeSettingChange) {
        List<String> stored;
        try {
            stored = new ArrayList<>((List<String>) ticketStore.getTicketList());
        } catch (ApiException e) {
            return wrapError(errorMapper.toModel(e));
        }

        BaseError lastError = null;

        for (SyncRecord ticket : tickets) {
            String id = ticket.getName();

            Result writeResult = fileWriter.writeTicket(id, ticket.getRaw().toString());
            if (writeResult.hasError()) {
                lastError = writeResult.getError();
                errorLog.logSdkError(lastError);
                continue;
            }

            if (saveActivationInfo && ticket.getSession() != null) {
                Result infoResult = activationInfo.save(id, ticket.getSession());
                if (infoResult.hasError()) {
                    lastError = infoResult.getError();
                    errorLog.logSdkError(lastError);
                }
            }

            if (!stored.contains(id)) {
                stored.add(id);
            }
        }

        try {
            ticketStore.saveTickets(stored, forceSizeSettingChange);
        } catch (ApiException e) {
            return wrapError(errorMapper.toModel(e));
        }

        if (lastError != null) {
            return wrapError(lastError);
        }
        return new Result(null, null);
    }
}
