/*
 * Loads one ticket by id and brings its session up to date before returning it. retrieveTicket
 * reads the stored ticket and rejects it with code 110 unless its owner matches the current
 * account id or the app id. It then fetches range info from the server client and the activation
 * list, and feeds their timestamps and count into the session, before any sync through
 * TimeSyncResolver. These lookup steps throw the private TicketLookupException, which handleError
 * turns back into a Result. Next come the price, status, flag, notifier and reference steps; a
 * flagged ticket yields code 111, and otherwise the end time is set and the ticket is returned.
 */
package app.tickets;

import app.ticket.ClockModel;
import app.ticket.Range;
import app.ticket.SessionConfig;
import app.ticket.errors.TicketAccessError;
import app.core.BaseError;
import app.result.Result;
import app.activations.ActivationReader;
import app.auth.credentials.AppIdProvider;
import app.services.AccountFileReader;
import auth.Credentials;
import app.model3.SyncResult;
import app.persistence.ServerClient;
import app.util.CollectionUtils;
import app.activation.StatusResolver;
import app.activation.ValidityTimestamps;
import app.sync2.TimeSyncResolver;

import java.util.List;

public class TicketRetriever {
    private final TimeSyncResolver ticketSource;
    private final TicketFileReader ticketLookup;
    private final StatusResolver ticketCalculator;
    private final ServerClient ticketFetcher;
    private final ActivationReader ticketCredentials;
    private final TicketPriceUpdater ticketPrice;
    private final TicketCountUpdater ticketCount;
    private final TicketScoreUpdater ticketScore;
    private final TicketIndexUpdater ticketIndex;
    private final TicketEndUpdater ticketEnd;
    private final TicketFlagger ticketFlagger;
    private final TicketNotifier ticketNotifier;
    private final TicketRefResolver ticketRecorder;
    private final AccountFileReader accountReader;
    private final AppIdProvider appIdProvider;
    private final ValidityTimestamps validityTimestamps;

    public TicketRetriever(TimeSyncResolver ticketSource, TicketFileReader ticketLookup, StatusResolver ticketCalculator, ServerClient ticketFetcher, ActivationReader ticketCredentials, TicketPriceUpdater ticketPrice, TicketCountUpdater ticketCount, TicketScoreUpdater ticketScore, TicketIndexUpdater ticketIndex, TicketEndUpdater ticketEnd, TicketFlagger ticketFlagger, TicketNotifier ticketNotifier, TicketRefResolver ticketRecorder, AccountFileReader accountReader, AppIdProvider appIdProvider, ValidityTimestamps validityTimestamps) {
        this.ticketSource = ticketSource;
        this.ticketLookup = ticketLookup;
        this.ticketCalculator = ticketCalculator;
        this.ticketFetcher = ticketFetcher;
        this.ticketCredentials = ticketCredentials;
        this.ticketPrice = ticketPrice;
        this.ticketCount = ticketCount;
        this.ticketScore = ticketScore;
        this.ticketIndex = ticketIndex;
        this.ticketEnd = ticketEnd;
        this.ticketFlagger = ticketFlagger;
        this.ticketNotifier = ticketNotifier;
        this.ticketRecorder = ticketRecorder;
        this.accountReader = accountReader;
        this.appIdProvider = appIdProvider;
        this.validityTimestamps = validityTimestamps;
    }

    /**
     * A failed server load becomes a TicketLookupException, so retrieveTicket can stop every
     * lookup through one catch.
     */
    private Range fetchTicketInfo(String id) throws TicketLookupException {
        Result r = this.ticketFetcher.load(id);

        if (r.isFailure()) {
            throw new TicketLookupException(r.getError());
        }

        return (Range) r.getValue();
    }

    /**
     * The account and the app id are read only after the file read succeeds. A failing account or
     * app-id read fails the whole lookup even when the other id would match, while a null account
     * value just leaves accountId null.
     */
    private ClockModel loadTicket(String id) throws TicketLookupException {
        Result tir = this.ticketLookup.readFile(id);

        if (tir.isFailure()) {
            throw new TicketLookupException(tir.getError());
        } else {
            ClockModel ticket;
            String accountId = null;

            Result ur = this.accountReader.loadAccount();

            if (ur.isFailure()) {
                throw new TicketLookupException(ur.getError());
            } else if (ur.getValue() != null) {
                accountId = ((Credentials) ur.getValue()).getAccountId();
            }

            Result appIdResponse = this.appIdProvider.getAppId();

            if (appIdResponse.isFailure()) {
                throw new TicketLookupException(appIdResponse.getError());
            }

            String appId = (String) appIdResponse.getValue();

            ticket = (ClockModel) tir.getValue();

            // Either id may match. For example, with no account and appId equal to ownerId the
            // ticket is returned, while with both ids null the check falls through to code 110.
            if ((accountId != null && accountId.equals(ticket.getOwnerId())) || (appId != null && appId.equals(ticket.getOwnerId()))) {
                return (ClockModel) tir.getValue();
            }

            TicketAccessError e = new TicketAccessError(110, "The ticket does not belong to this device/account");
            throw new TicketLookupException(e);
        }
    }

    private List loadTickets(String id) throws TicketLookupException {
        Result rlResult = this.ticketCredentials.read(id);

        if (rlResult.isFailure()) {
            throw new TicketLookupException(rlResult.getError());
        }

        return (List) rlResult.getValue();
    }

    private Result errorResult(Integer errorCode, String errorMessage, BaseError errorSource) {
        TicketAccessError error = new TicketAccessError(errorCode, errorMessage, errorSource);
        Result result = new Result(null, error);

        return result;
    }

    /**
     * Builds a code 111 error whose message summarizes the ticket key, status, features,
     * activation duration and session values.
     */
    private Result stateError(ClockModel ticket) {
        String msg = String.format("id = %s; s = %s; f = %s; ve = %s; a = %s; ma = %s; ae = %s", ticket.getKey(), ticket.getStatus().getName(), ticket.getTags(), ticket.getSession().getRetries(), ticket.getSession().getLimit(), ticket.getSession().getPriority(), ticket.getSession().getUpdatedAt());

        return this.errorResult(111, msg, null);
    }

    /**
     * Errors whose category is ticket.access, such as the 104 and 110 errors built here, pass
     * through unchanged; any other error is wrapped as code 900 with the original as its source.
     */
    private Result handleError(TicketLookupException e) {
        BaseError ex = e.getError();

        if ("ticket.access".equals(ex.getCategory())) {
            return new Result(null, ex);
        } else {
            return this.errorResult(900, "Unexpected error.", ex);
        }
    }

    /**
     * The range's start goes to the index updater, its end to the end updater and its index to the
     * score updater.
     */
    private void applyInfo(SessionConfig session, Range info) {
        this.ticketIndex.update(session, info.getStart());
        this.ticketEnd.update(session, info.getEnd());
        this.ticketScore.update(session, info.getIndex());
    }

    /**
     * Each item's single timestamp is offered to both the index and the end updaters, then the
     * count is set to the list size; an empty list only sets the count to 0.
     */
    private void applyItems(SessionConfig session, List items) {
        for (TicketRecord item : (List<TicketRecord>) items) {
            this.ticketIndex.update(session, item.getTimestamp());
            this.ticketEnd.update(session, item.getTimestamp());
        }

        this.ticketCount.update(session, items.size());
    }

    /**
     * A terminal status takes the finalisation date, and any other status takes the deadline from
     * ValidityTimestamps. This runs last, after the status has been recalculated.
     */
    private void applyPrimaryData(ClockModel model) {
        model.setEndTime(model.getStatus().isTerminal() ? model.getFinalisationDate()
                : this.validityTimestamps.getDeadline(model));
    }

    private void applySecondaryData(ClockModel model) {
        model.setStatus(this.ticketCalculator.resolveStatus(model));
    }

    /**
     * Sync is attempted only when the session limit is above 0. A failed sync becomes
     * ACCESS_CODE_104, and an unsynced record leaves both times unchanged.
     */
    private void applyUsage(ClockModel model) throws TicketLookupException {
        if (model.getSession().getLimit() > 0) {
            Result recResult = this.ticketSource.resolve(model);

            if (recResult.isFailure()) {
                TicketAccessError error = new TicketAccessError(TicketAccessError.ACCESS_CODE_104, recResult.getError());
                throw new TicketLookupException(error);
            }

            SyncResult record = (SyncResult) recResult.getValue();

            if (record.isSynced()) {
                // One sync time is written to both the usage period end and the session's
                // updatedAt, so the two stay equal after a successful sync.
                Long syncTime = record.getSyncDate().getTime();
                model.setUsagePeriodEnd(syncTime);
                model.getSession().setUpdatedAt(syncTime);
            }
        }
    }

    public Result retrieveTicket(String id) {
        ClockModel ticket;

        try {
            // The ownership check runs before any server or activation call, so a ticket owned by
            // someone else causes no further lookups.
            ticket = this.loadTicket(id);

            Range info = this.fetchTicketInfo(id);
            List items = this.loadTickets(id);

            // An empty activation list marks the ticket as not enabled.
            ticket.setEnabled(!CollectionUtils.isEmpty(items));

            // Range info is applied before the items, so the updaters see the range values first
            // and then each item's timestamp; usage sync runs after both.
            this.applyInfo(ticket.getSession(), info);
            this.applyItems(ticket.getSession(), items);
            this.applyUsage(ticket);
        } catch (TicketLookupException e) {
            return handleError(e);
        }

        // These steps run outside the try block, so handleError does not convert them. The status
        // is recalculated before flagging, so the flagger sees the new status.
        this.ticketPrice.update(ticket.getSession(), ticket.getSession().getRetries());
        this.applySecondaryData(ticket);
        this.ticketFlagger.flag(ticket);

        this.ticketNotifier.notifyTicket(ticket);

        this.ticketRecorder.resolveRefs(ticket.getRelease());

        // A flagged ticket is returned as code 111 after the notifier and reference steps have
        // already run, and its end time is left unset.
        if (ticket.getFlag()) {
            return this.stateError(ticket);
        }

        this.applyPrimaryData(ticket);
        Result result = new Result(ticket, null);

        return result;
    }

    /**
     * Carries a BaseError out of the helper methods; the constructor reads the error's message, so
     * the error passed in must not be null.
     */
    private static class TicketLookupException extends Exception {
        private final BaseError error;

        TicketLookupException(BaseError error) {
            super(error.getMessage());
            this.error = error;
        }

        public BaseError getError() {
            return this.error;
        }
    }
}
