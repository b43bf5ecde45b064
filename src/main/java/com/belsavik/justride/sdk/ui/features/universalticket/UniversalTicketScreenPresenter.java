package com.belsavik.justride.sdk.ui.features.universalticket;

import android.os.Handler;
import android.os.Looper;

import app.core.BaseError;
import app.di.ServiceLocator;
import app.errorlog.ErrorLogReporter;
import app.http.ResultListener;
import app.result.Result;
import app.ticket.Measurement;
import app.ticket.activation.TicketActivator;
import app.ticket3.TicketScreenConfiguration;
import app.tickets.TicketDetailsBuilder;
import app.util.ThrowableMapper;

import files.FilePaths;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import threading.ResultCallback;
import threading.ThreadMode;

/**
 * The work of the universal ticket screen for one ticket: failureResult loads the ticket's
 * WidgetBundle (TicketDetailsBuilder), successResult activates the ticket (TicketActivator). Both
 * run off the main thread through the observable.
 */
public final class UniversalTicketScreenPresenter {
    private final TicketScreenConfiguration configuration;
    private final String ticketId;
    private final TicketDetailsBuilder ticketDetailsBuilder;
    private final TicketActivator ticketActivator;
    private final ErrorLogReporter errorLogReporter;
    private final FilePaths filePaths;
    private final ResultObservable observable;

    public UniversalTicketScreenPresenter(TicketScreenConfiguration configuration, String ticketId, TicketDetailsBuilder ticketDetailsBuilder, TicketActivator ticketActivator, ErrorLogReporter errorLogReporter, FilePaths filePaths, ResultCallback executor) {
        this.configuration = configuration;
        this.ticketId = ticketId;
        this.ticketDetailsBuilder = ticketDetailsBuilder;
        this.ticketActivator = ticketActivator;
        this.errorLogReporter = errorLogReporter;
        this.filePaths = filePaths;
        this.observable = new ResultObservable(executor);
    }

    public ResultObservable getObservable() {
        return observable;
    }

    public FilePaths getFilePaths() {
        return filePaths;
    }

    /**
     * Activates the ticket; the value is null, the error is in the "ticket.activation" domain.
     */
    public Result successResult() {
        return ticketActivator.activateTicket(ticketId);
    }

    /**
     * Loads the ticket's WidgetBundle, styled by the screen configuration.
     */
    public Result failureResult() {
        Measurement measurement = new Measurement(configuration.getActivateButtonColour(), configuration.getActivateButtonCornerRadius(), configuration.getFullScreenBackgroundColour(), configuration.getNavigationButtonsTintColour(), configuration.getDismissButtonTintColour());
        return ticketDetailsBuilder.buildTicketDetails(ticketId, false, measurement);
    }

    public void reportError(BaseError error) {
        errorLogReporter.logSdkError(error);
    }

    /**
     * Runs a result supplier on the SDK's background executor and hands the result to a listener on
     * the thread asked for; a listener that was unsubscribed gets nothing more.
     */
    public static final class ResultObservable {
        private final ResultCallback executor;
        private final Set<ResultListener> unsubscribed = Collections.newSetFromMap(new ConcurrentHashMap<>());
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        ResultObservable(ResultCallback executor) {
            this.executor = executor;
        }

        public void observeOn(Supplier<Result> supplier, ThreadMode threadMode, ResultListener listener) {
            executor.submit(() -> {
                Result result = resultOf(supplier);
                if (threadMode == ThreadMode.MAIN_THREAD) {
                    mainHandler.post(() -> deliver(listener, result));
                } else {
                    deliver(listener, result);
                }
                return result;
            });
        }

        /**
         * A load or activation that throws reaches the listener as a failure, which shows the
         * error screen, instead of being lost in the executor's future.
         */
        private static Result resultOf(Supplier<Result> supplier) {
            try {
                return supplier.get();
            } catch (RuntimeException e) {
                return new Result(null, new ThrowableMapper().toModel(e));
            }
        }

        public void unsubscribe(ResultListener listener) {
            unsubscribed.add(listener);
        }

        private void deliver(ResultListener listener, Result result) {
            if (!unsubscribed.contains(listener)) {
                listener.onResult(result);
            }
        }
    }

    /**
     * Registered in the SDK's locator; builds a presenter for each screen from the services there.
     */
    public static final class Factory {
        private final ServiceLocator locator;

        public Factory(ServiceLocator locator) {
            this.locator = locator;
        }

        public UniversalTicketScreenPresenter create(TicketScreenConfiguration configuration, String ticketId) {
            return new UniversalTicketScreenPresenter(configuration, ticketId, locator.get(TicketDetailsBuilder.class), locator.get(TicketActivator.class), locator.get(ErrorLogReporter.class), locator.get(FilePaths.class), locator.get(ResultCallback.class));
        }
    }
}
