/*
 * Builds the local sync state. It fetches the stored ticket list, loads the ticket items for it,
 * and turns each item's cached activations and their ledger info into a group to send. sync is the
 * public entry. A failure to load the list, the items or the activations becomes a processing
 * error with code 100, while an access error with code 108 from the ticket store is logged and
 * yields an empty state. When the store reports that an upgrade is needed, the state is also
 * empty. The state also carries the stored ids that had no loaded item.
 */
package app.sync;

import app.activations.ActivationReader;
import app.core.ApiException;
import app.core.BaseError;
import app.errorlog.ErrorLogReporter;
import app.injection.TicketStorageInfo;
import app.modules2.ExtraInfoStore;
import app.result.Result;
import app.collections.ServerError;
import app.ticket.Activation;
import app.ticket.ClockModel;
import app.ticket.ListGroup;
import app.ticket.SessionConfig;
import app.ticket.SyncState;
import app.ticket.errors.TicketAccessError;
import app.ticket.errors.TicketSyncProcessingError;
import app.tickets.TicketLoader;
import app.tickets.TicketRecord;
import app.util.ThrowableMapper;
import geo.GeoLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TicketSyncer {
    private final ThrowableMapper ticketSource;
    private final TicketStorageInfo ticketStore;
    private final ActivationReader syncStore;
    private final TicketLoader remoteSource;
    private final ExtraInfoStore localLedger;
    private final ErrorLogReporter localCache;

    public TicketSyncer(
            ThrowableMapper ticketSource,
            ActivationReader syncStore,
            TicketLoader remoteSource,
            TicketStorageInfo ticketStore,
            ExtraInfoStore localLedger,
            ErrorLogReporter localCache
    ) {
        this.ticketSource = ticketSource;
        this.ticketStore = ticketStore;
        this.syncStore = syncStore;
        this.remoteSource = remoteSource;
        this.localLedger = localLedger;
        this.localCache = localCache;
    }

    /**
     * Each record's timestamp is used as its id, and cachedIds and pending keep the same length
     * and order. A failed ledger read is logged and leaves that activation without geolocation
     * rather than failing the sync.
     */
    private ListGroup buildSyncRequest(ClockModel item, List<TicketRecord> cached) {
        int size = cached.size();
        List<Long> cachedIds = new ArrayList<>(size);
        List<Activation> pending = new ArrayList<>(size);

        for (TicketRecord ticket: cached) {
            long id = ticket.getTimestamp();
            cachedIds.add(id);
            GeoLocation geolocation = null;

            Result latestResult = localLedger.readInfo(item.getKey(), id);
            if (latestResult.isError()) {
                localCache.logSdkError(latestResult.getError());
            } else {
                ServerError latest = (ServerError) latestResult.getValue();
                geolocation = latest.getGeolocationData();
            }

            Activation entry = new Activation(id, geolocation);
            pending.add(entry);
        }

        String key = item.getKey();
        String title = item.getStatus().getName();
        SessionConfig options = item.getSession();
        Integer quota = remainingQuota(options);
        return new ListGroup(cachedIds, pending, key, title, quota);
    }

    /**
     * The first failed activation read aborts the whole state and discards the groups built so
     * far. Keys of loaded items are removed from the stored ids, so stored [A, B, C] with items A
     * and C leaves {B} in the state.
     */
    private Result syncEntries(List<ClockModel> items, List<String> stored) {
        Map<ClockModel, ListGroup> groups = new HashMap<>();
        Set<String> tickets = new HashSet<>(stored);

        for (ClockModel item: items) {
            String key = item.getKey();
            Result cachedResult = syncStore.read(key);

            if (cachedResult.isError()) {
                BaseError error = cachedResult.getError();
                return syncDataError(error);
            }

            List<TicketRecord> cached = (List<TicketRecord>) cachedResult.getValue();
            ListGroup group = buildSyncRequest(item, cached);
            groups.put(item, group);

            tickets.remove(key);
        }

        SyncState state = new SyncState(groups, tickets);
        return new Result(state, null);
    }

    private boolean hasAccessTicket(BaseError error) {
        String family = "ticket.access";
        return error.hasTag(family, TicketAccessError.ACCESS_CODE_108);
    }

    private Result emptyResult() {
        // These empty collections are immutable, so adding or removing throws
        // UnsupportedOperationException; SyncErrorCollector copies the ids before changing them.
        Map<ClockModel, ListGroup> items = Collections.EMPTY_MAP;
        Set<String> tickets = Collections.EMPTY_SET;
        SyncState state = new SyncState(items, tickets);
        return new Result(state, null);
    }

    // -1 when no priority is set, otherwise the priority above the limit (never negative)
    private Integer remainingQuota(SessionConfig entry) {
        Integer actual = entry.getPriority();
        if (actual == null) {
            return -1;
        }

        int total = entry.getLimit();
        Integer result = Math.max(actual - total, 0);
        return result;
    }

    private Result syncDataError(BaseError cause) {
        String message = "Unable to load sync data";
        BaseError error = new TicketSyncProcessingError(TicketSyncProcessingError.PROCESSING_CODE_100, message, cause);
        return new Result(null, error);
    }

    /**
     * Only code 108 in the ticket.access family is a soft failure: it is logged, and sync goes on
     * with an empty state. Any other mapped error aborts with code 100.
     */
    private Result handleFailure(ApiException cause) {
        BaseError error = ticketSource.toModel(cause);

        if (hasAccessTicket(error)) {
            localCache.logSdkError(error);
            return emptyResult();
        }

        return syncDataError(error);
    }

    public Result sync() {
        List<String> tickets;
        try {
            tickets = ticketStore.getTicketList();
        } catch (ApiException cause) {
            return handleFailure(cause);
        }

        // A load failure here becomes code 100 without the access check, because it arrives as a
        // Result and not as an ApiException.
        Result fetchResult = remoteSource.loadTickets(tickets, true, true);

        if (fetchResult.isError()) {
            BaseError error = fetchResult.getError();
            return syncDataError(error);
        }

        List<ClockModel> items = (List<ClockModel>) fetchResult.getValue();

        boolean migrate;
        try {
            // The upgrade flag is checked only after the items are loaded, so when it is set the
            // load has already run but no groups are built.
            migrate = ticketStore.needsUpgrade();
        } catch (ApiException cause) {
            return handleFailure(cause);
        }

        if (migrate) {
            // An empty state counts as success, so SyncTask still sends a request that has no
            // groups.
            return emptyResult();
        }

        return syncEntries(items, tickets);
    }
}
