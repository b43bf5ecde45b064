/*
 * Applies a server sync response to the local stores. It works out which ticket ids are no longer
 * wanted, saves session settings and clears activations for the groups that are kept, then reads,
 * resubmits and deletes around the unwanted ids. processResult is the only public entry, and it
 * runs every step in a fixed order even after earlier steps fail, gathering each failed Result
 * into one list. Only the first gathered error is returned, wrapped in a processing error, so the
 * caller sees one failure however many steps went wrong.
 */
package app.sync;

import app.activations.ActivationReader;
import app.core.BaseError;
import app.delete.BatchDeleter;
import app.modules2.ExtraInfoStore;
import app.persistence.ReceiptStore;
import app.persistence.ServerClient;
import app.result.Result;
import app.ticket.ClockModel;
import app.ticket.ListGroup;
import app.ticket.SessionConfig;
import app.ticket.SyncRecord;
import app.ticket.SyncState;
import app.ticket.errors.TicketSyncProcessingError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SyncErrorCollector {
    private final ServerClient serverClient;
    private final ActivationReader ticketCache;
    private final BatchDeleter mergeService;
    private final ReceiptStore remoteClient;
    private final ExtraInfoStore localLedger;


    public SyncErrorCollector(
            ServerClient serverClient,
            ActivationReader ticketCache,
            BatchDeleter mergeService,
            ReceiptStore remoteClient,
            ExtraInfoStore localLedger
    ) {
        this.serverClient = serverClient;
        this.ticketCache = ticketCache;
        this.mergeService = mergeService;
        this.remoteClient = remoteClient;
        this.localLedger = localLedger;
    }

    private void addError(List<BaseError> errors, BaseError error) {
        errors.add(error);
    }

    /**
     * Removes every name the server returned from existing, then adds what is left to tickets.
     * Because existing is changed in place, the caller passes a copy. Example: existing {B, C},
     * remote names [C, D] and tickets {A} give {A, B}.
     */
    private Set<String> removeKnown(List<SyncRecord> remote, Set<String> existing, Set<String> tickets) {
        for (SyncRecord ticket: remote) {
            String key = ticket.getName();
            existing.remove(key);
        }

        tickets.addAll(existing);

        return tickets;
    }

    /**
     * Every version is tried even after a failure, so one bad delete does not stop the rest, and
     * each failure adds its own error.
     */
    private void collectVersionErrors(String itemKey, List<Long> versions, List<BaseError> errors) {
        for (long version: versions) {
            Result deleteResult = localLedger.deleteInfo(itemKey, version);
            if (deleteResult.isError()) {
                BaseError versionError = deleteResult.getError();
                addError(errors, versionError);
            }
        }
    }

    /**
     * Each unknown ticket is read only to surface read errors, and the value read is discarded.
     * After that, ledger entries are deleted for the non-empty groups whose key is unknown.
     */
    private void collectErrors(SyncState cached, Set<String> tickets, List<BaseError> errors) {
        for (String ticketId: tickets) {
            Result readResult = ticketCache.read(ticketId);
            if (readResult.isError()) {
                BaseError readError = readResult.getError();
                addError(errors, readError);
            }
        }

        Map<String, List<Long>> items = filterNonEmpty(cached, tickets);

        for (String itemKey: items.keySet()) {
            List<Long> versions = items.get(itemKey);
            collectVersionErrors(itemKey, versions, errors);
        }
    }

    private void collectLatestErrors(Map<ClockModel, List<Long>> expired, List<BaseError> errors) {
        for (ClockModel item: expired.keySet()) {
            String itemKey = item.getKey();
            List<Long> versions = expired.get(item);
            // Collections.max never sees an empty list here, because filterEmptyOrMissing keeps
            // only groups with entries; an empty list would make it throw NoSuchElementException.
            Long latest = Collections.max(versions);

            // Only the highest id is passed to the ticket cache, which drops every activation up to
            // it, while every id is deleted from the ledger one by one.
            Result result = ticketCache.deleteVersion(itemKey, latest);
            if (result.isError()) {
                BaseError versionError = result.getError();
                addError(errors, versionError);
            }

            collectVersionErrors(itemKey, versions, errors);
        }
    }

    /**
     * The whole unknown set goes to deleteAll in one call, so this step adds at most one error.
     */
    private void collectDeleteErrors(Set<String> tickets, List<BaseError> errors) {
        Result deleteResult = mergeService.deleteAll(tickets);

        if (deleteResult.isError()) {
            BaseError error = deleteResult.getError();
            addError(errors, error);
        }
    }

    // Ids of the non-empty groups whose key is among the given tickets
    private Map<String, List<Long>> filterNonEmpty(SyncState cacheState, Set<String> tickets) {
        Map<ClockModel, ListGroup> cached = cacheState.getItems();
        Map<String, List<Long>> filtered = new HashMap<>();

        for (ClockModel topic: cached.keySet()) {
            String name = topic.getKey();
            ListGroup list = cached.get(topic);
            List<Long> entries = list.getItems();

            if (!entries.isEmpty() && tickets.contains(name)) {
                filtered.put(name, entries);
            }
        }

        return filtered;
    }

    // Ids of the non-empty groups whose key is not among the given tickets
    private Map<ClockModel, List<Long>> filterEmptyOrMissing(SyncState cacheState, Set<String> remainingTicketIds) {
        Map<ClockModel, ListGroup> cached = cacheState.getItems();
        Map<ClockModel, List<Long>> expired = new HashMap<>();

        for (ClockModel item: cached.keySet()) {
            ListGroup list = cached.get(item);
            List<Long> entries = list.getItems();
            String itemKey = item.getKey();

            // Together with filterNonEmpty, this splits the non-empty groups by whether their key
            // is unknown. Unknown keys go to collectErrors, and the rest go to the save and
            // latest-version steps.
            if (!entries.isEmpty() && !remainingTicketIds.contains(itemKey)) {
                expired.put(item, entries);
            }
        }

        return expired;
    }

    /**
     * Keeps the last record for each name, at the position where that name first appeared, because
     * LinkedHashMap keeps insertion order when a value is replaced. Names found in tickets are
     * then dropped. Example: records X1, Y, X2 with tickets {Y} give [X2].
     */
    private List<SyncRecord> dedupeByName(List<SyncRecord> remote, Set<String> tickets) {
        Map<String, SyncRecord> failedTickets = new LinkedHashMap<>();

        for (SyncRecord ticket: remote) {
            String name = ticket.getName();
            failedTickets.put(name, ticket);
        }

        for (String walletName: tickets) {
            failedTickets.remove(walletName);
        }

        return new ArrayList<>(failedTickets.values());
    }

    /**
     * Saves each kept group's key and session settings with one call per group, collecting every
     * failure.
     */
    private void collectAccessErrors(Map<ClockModel, List<Long>> expired, List<BaseError> errors) {
        Set<ClockModel> items = expired.keySet();

        for (ClockModel item: items) {
            String key = item.getKey();
            SessionConfig detail = item.getSession();

            Result checkResult = serverClient.save(key, detail);
            if (checkResult.isError()) {
                BaseError error = checkResult.getError();
                addError(errors, error);
            }
        }
    }

    private void submitRemaining(List<SyncRecord> remote, Set<String> unmatchedTicketIds, List<BaseError> errors) {
        List<SyncRecord> pending = dedupeByName(remote, unmatchedTicketIds);
        // pending can be empty when every returned name is unknown, and it is still submitted.
        Result submitResult = remoteClient.submit(pending, true, true);

        if (submitResult.isError()) {
            BaseError error = submitResult.getError();
            addError(errors, error);
        }
    }

    public Result processResult(SyncState cacheState, List<SyncRecord> remote, List<String> unmatchedItems) {
        List<BaseError> errors = new ArrayList<>();

        // The ids are copied because removeKnown removes from this set, so the state's own set,
        // which may be an immutable empty set, is never changed.
        Set<String> cachedTicketIds = new HashSet<>(cacheState.getIds());
        Set<String> unknown = removeKnown(remote, cachedTicketIds, new HashSet<>(unmatchedItems));

        Map<ClockModel, List<Long>> expired = filterEmptyOrMissing(cacheState, unknown);

        // The steps always run in this order and none is skipped after a failure; unknown tickets
        // are read and left out of the resubmission before deleteAll removes them.
        collectAccessErrors(expired, errors);
        collectLatestErrors(expired, errors);
        collectErrors(cacheState, unknown, errors);
        submitRemaining(remote, unknown, errors);
        collectDeleteErrors(unknown, errors);

        if (errors.isEmpty()) {
            return new Result(null, null);
        }

        String message = "Unable to process sync result";
        BaseError first = errors.get(0);
        // Only errors.get(0) becomes the cause, and later errors are dropped. An empty error list
        // instead yields a Result with neither a value nor an error.
        BaseError error = new TicketSyncProcessingError(TicketSyncProcessingError.PROCESSING_CODE_101, message, first);
        return new Result(null, error);
    }
}
