/*
 * Activates a ticket by key. activateTicket loads the ticket, activateLoadedTicket checks its
 * status, session, activation limit and time validity, and recordActivation saves an activation
 * record. When a last location is known, recordActivation also writes extra info. Each rejection
 * becomes an ActivationTicket error with its own code, and unexpected failures are wrapped under
 * code 900. Only a successful activation schedules the usage tracker.
 */
package app.ticket.activation;

import app.collections.ServerError;
import app.core.BaseError;
import app.core.InternalException;
import app.errorlog.ErrorLogReporter;
import app.model3.SyncResult;
import app.modules2.ExtraInfoStore;
import app.result.Result;
import app.sync.SyncScheduler;
import app.sync2.TimeSyncResolver;
import app.ticket.ClockModel;
import app.ticket.SessionConfig;
import app.ticket.TicketStatus;
import app.ticket.activation2.ActivationTicket;
import app.tickets.TicketRetriever;

import geo.GeoLocation;

import app.activationsources.ActivationSources;

import location.LocationProvider;

import app.tickets.TicketRecord;

import time.Clock;

public class TicketActivator {
    private final TicketRetriever ticketRepository;
    private final ActivationSources.Composite activationRepository;
    private final Clock clock;
    private final TimeSyncResolver ticketValidator;
    private final ActivationLimitChecker limitChecker;
    private final SyncScheduler usageTracker;
    private final LocationProvider deviceIdProvider;
    private final ExtraInfoStore activationSender;
    private final ErrorLogReporter errorReporter;

    public TicketActivator(
            TicketRetriever ticketRepository,
            ActivationSources.Composite activationRepository,
            Clock clock,
            TimeSyncResolver ticketValidator,
            ActivationLimitChecker limitChecker,
            SyncScheduler usageTracker,
            LocationProvider deviceIdProvider,
            ExtraInfoStore activationSender,
            ErrorLogReporter errorReporter) {
        this.ticketRepository = ticketRepository;
        this.activationRepository = activationRepository;
        this.clock = clock;
        this.ticketValidator = ticketValidator;
        this.limitChecker = limitChecker;
        this.usageTracker = usageTracker;
        this.deviceIdProvider = deviceIdProvider;
        this.activationSender = activationSender;
        this.errorReporter = errorReporter;
    }

    private Result activateLoadedTicket(ClockModel clockModel) {
        // Only a LIVE ticket goes on. An ACTIVE ticket gets CODE_106 and any other status gets
        // CODE_101.
        if (TicketStatus.ACTIVE.equals(clockModel.getStatus())) {
            return buildResult(ActivationTicket.CODE_106, "Ticket is already active", null);
        } else if (!TicketStatus.LIVE.equals(clockModel.getStatus())) {
            return buildResult(ActivationTicket.CODE_101, "Invalid state", null);
        }

        SessionConfig sessionConfig = clockModel.getSession();
        // A missing session is reported as the generic 900 error, with an internal exception
        // naming the ticket key.
        if (sessionConfig == null) {
            return buildError(new InternalException(getClass(), "ActivationDetails object missing from ticket " + clockModel.getKey()));
        }

        // When no activations remain, this whole branch is skipped and CODE_102 is returned.
        if (limitChecker.hasActivationsRemaining(sessionConfig)) {
            Result validityResult = ticketValidator.resolve(clockModel);
            if (validityResult.isFailure()) {
                return buildError(validityResult.getError());
            }

            SyncResult validity = (SyncResult) validityResult.getValue();
            // Goes ahead when the result is not synced, or is synced and valid. Only a synced
            // result that is not valid is rejected, with CODE_103.
            if (!validity.isSynced() || validity.isValid()) {
                Result activationResult = recordActivation(clockModel);
                if (activationResult.isFailure()) {
                    return buildError(activationResult.getError());
                }

                // Runs only after the activation record has been saved.
                this.usageTracker.schedule();
                return new Result(null, null);
            }
            return buildResult(ActivationTicket.CODE_103, "The ticket is not in its usage period", null);
        }

        return buildResult(ActivationTicket.CODE_102, "Activation limit exceeded", null);
    }

    private Result buildResult(Integer errorCode, String message, BaseError detail) {
        ActivationTicket error = new ActivationTicket(errorCode, message, detail);
        return new Result(null, error);
    }

    /**
     * Every unexpected failure passes through here, so callers see code 900 with the original
     * error as its detail.
     */
    private Result buildError(BaseError detail) {
        return buildResult(900, "Unexpected error.", detail);
    }

    private Result recordActivation(ClockModel clockModel) {
        // The record stores the session limit plus one, so a limit of 2 is saved as 3.
        int version = clockModel.getSession().getLimit();

        // The same timestamp goes into both the record and the extra info, so the two agree.
        long activationTime = this.clock.now();
        TicketRecord record = new TicketRecord(clockModel.getKey(), activationTime, version + 1);
        // A failed save returns its error unchanged, and activateLoadedTicket then wraps it as the
        // 900 error.
        Result activationResult = this.activationRepository.save(clockModel.getKey(), record).execute();
        if (activationResult.isFailure()) {
            return new Result(null, activationResult.getError());
        }

        // The location step is best effort. No location skips it, and a failed write is only
        // logged, so the activation still succeeds.
        GeoLocation location = this.deviceIdProvider.getLastLocation();
        if (location != null) {
            ServerError serverError = new ServerError(location);
            Result result2 = this.activationSender.writeInfo(clockModel.getKey(), activationTime, serverError);
            if (result2.isFailure()) {
                this.errorReporter.logSdkError(result2.getError());
            }
        }

        return new Result(null, null);
    }

    public Result activateTicket(String ticketKey) {
        // Serialises calls on this instance, so one activation's checks and save finish before
        // another call retrieves its ticket.
        synchronized (this) {
            Result ticketResult = this.ticketRepository.retrieveTicket(ticketKey);
            if (!ticketResult.isFailure()) {
                return activateLoadedTicket((ClockModel) ticketResult.getValue());
            }
            // A failed lookup gives CODE_100, with the retrieval error attached.
            return buildResult(ActivationTicket.CODE_100, "Invalid ticket", ticketResult.getError());
        }
    }
}
