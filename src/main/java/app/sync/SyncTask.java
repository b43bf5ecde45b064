/*
 * Runs one full ticket sync. It gathers the local sync state, sends every activation group to the
 * sync API, applies the response through SyncErrorCollector, stores the returned token, then
 * reloads and dispatches the wallet summary. runSync is the only entry and stops at the first
 * failing step, returning a Result with no value and a wrapped error. Request failures are wrapped
 * under the ticket.sync family, and every other failure becomes an unexpected sync error. The
 * Result's third value is the request time in milliseconds.
 */
package app.sync;

import app.broker.ErrorBuilder;
import app.core.ApiException;
import app.core.BaseError;
import app.http.ApiRequest;
import events.DispatchTask;
import events.Dispatcher;
import app.injection.TicketStorageInfo;
import app.lifecycle.SyncLifecycle;
import app.result.Result;
import app.ticket.ClockModel;
import app.ticket.ExtendedHolder;
import app.ticket.ExtendedItem;
import app.ticket.ItemGroup;
import app.ticket.ItemList;
import app.ticket.ListGroup;
import app.ticket.SyncRecord;
import app.ticket.SyncState;
import app.ticket.errors.TicketSyncError;
import app.ticket.summary.TicketSummaryLoader;
import app.util.Stopwatch;
import app.util.ThrowableMapper;
import wallet.WalletSummary;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class SyncTask {
    private final TicketSyncer ticketSyncer;
    private final SyncErrorCollector syncErrorCollector;
    private final TicketSummaryLoader taskRunner;
    private final SyncApi syncApi;
    private final Dispatcher dispatcher;
    private final TicketStorageInfo remoteStore;
    private final ThrowableMapper clock;
    private final SyncLifecycle syncLifecycle;

    public SyncTask(
            TicketSyncer ticketSyncer,
            SyncErrorCollector syncErrorCollector,
            TicketSummaryLoader taskRunner,
            SyncApi syncApi,
            Dispatcher dispatcher,
            TicketStorageInfo remoteStore,
            ThrowableMapper clock,
            SyncLifecycle syncLifecycle
    ) {
        this.ticketSyncer = ticketSyncer;
        this.syncErrorCollector = syncErrorCollector;
        this.taskRunner = taskRunner;
        this.syncApi = syncApi;
        this.dispatcher = dispatcher;
        this.remoteStore = remoteStore;
        this.clock = clock;
        this.syncLifecycle = syncLifecycle;
    }

    /**
     * Every group of the state goes into the request in the map's iteration order. An empty state
     * from TicketSyncer still yields a request, with an empty list.
     */
    private ExtendedItem buildRequest(SyncState state) {
        Map<ClockModel, ListGroup> items = state.getItems();
        Collection<ListGroup> lists = items.values();

        ItemList list = new ItemList();
        ArrayList<ListGroup> temp = new ArrayList<>(lists);
        list.setValues(temp);

        ExtendedItem req = new ExtendedItem();
        req.setItemList(list);
        return req;
    }

    private Result wrapSyncError(BaseError cause, long duration) {
        // Only a failure of the request itself gets this ticket.sync wrapping; all other steps use
        // wrapError below.
        BaseError wrapped = new ErrorBuilder.Builder("ticket.sync").build().wrap(cause);

        return new Result(null, wrapped, Long.valueOf(duration));
    }

    private Result wrapError(BaseError cause, long duration) {
        BaseError wrapped = TicketSyncError.unexpectedError(cause);
        return new Result(null, wrapped, Long.valueOf(duration));
    }

    private void submitResult(WalletSummary value) {
        DispatchTask task = new DispatchTask(value);
        dispatcher.dispatch(task);
    }

    Result runSync() {
        // prepare runs first, even when the sync then fails.
        syncLifecycle.prepare();

        Result syncResult = ticketSyncer.sync();

        if (syncResult.isError()) {
            BaseError error = syncResult.getError();
            return wrapError(error, 0L);
        }

        SyncState cacheState = (SyncState) syncResult.getValue();

        ExtendedItem request = buildRequest(cacheState);
        ApiRequest gateway = syncApi.send(request);
        // The stopwatch starts after send() and stops after execute(), so the reported duration
        // covers only the request. Failures before this point report 0.
        Stopwatch watch = Stopwatch.start();

        Result submitResult = gateway.execute();
        long now = watch.elapsedMillis();

        if (submitResult.isError()) {
            BaseError error = submitResult.getError();
            return wrapSyncError(error, now);
        }

        ExtendedHolder gatewayResponse = (ExtendedHolder) submitResult.getValue();
        ItemGroup response = gatewayResponse.getHolder();
        List<SyncRecord> remote = response.getEntries();
        List<String> unmatchedItems = response.getExtras();

        // The response's entries and extras feed processResult. If it fails, the token is not
        // stored and the summary is not reloaded, although some local stores may already have
        // changed.
        Result processResult = syncErrorCollector.processResult(cacheState, remote, unmatchedItems);
        if (processResult.isError()) {
            BaseError error = processResult.getError();
            return wrapError(error, now);
        }

        try {
            // A failure while storing the token ends the sync before the summary is reloaded, even
            // though processResult has already updated the local stores.
            String token = gatewayResponse.getTokenInfo().getToken();
            remoteStore.updateToken(token);
        } catch (ApiException cause) {
            BaseError error = clock.toModel(cause);
            return wrapError(error, now);
        }

        // The summary is loaded only after the response was processed and the token stored, so it
        // reads the stores after those changes.
        Result loadResult = taskRunner.load();
        if (loadResult.isError()) {
            BaseError error = loadResult.getError();
            return wrapError(error, now);
        }

        WalletSummary value = (WalletSummary) loadResult.getValue();
        // The summary is dispatched before returning, so listeners get the same summary that the
        // caller receives.
        submitResult(value);

        return new Result(value, null, Long.valueOf(now));
    }
}
