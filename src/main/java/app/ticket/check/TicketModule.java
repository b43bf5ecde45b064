/*
 * Registers the ticket-checking services in a ServiceLocator, building each one from objects
 * already in the locator and adding it back. register must run its steps in order. The shared
 * TicketSummaryLoader is created and cached first. SyncLifecycle is added before the SyncTask that
 * looks it up. The SyncScheduler takes the cached loader, the registered checker and the
 * unregistered SyncTask, and it is added before TicketActivator. The cached loader is the only
 * state kept across calls.
 */
package app.ticket.check;

import app.di.ComponentModule;
import app.di.ServiceLocator;
import time.Clock;

import app.tickets.TicketListFetcher;
import app.tickets.TicketListMapper;
import app.ticket.summary.TicketListLoader;
import app.ticket.summary.TicketSummaryLoader;
import app.ticket.summary.WalletLoader;
import app.util.ThrowableMapper;
import app.config2.SessionCache;
import app.injection.TicketStorageInfo;
import app.session2.SessionRequestAction;
import app.auth.credentials.AppIdProvider;
import app.activations.ActivationReader;
import app.ticket.expiry.ExpiryResolver;
import app.sync.SyncErrorCollector;
import app.sync.SyncScheduler;
import app.sync.SyncTask;
import app.sync.TicketSyncer;
import app.sync.SyncApi;
import app.lifecycle.SyncLifecycle;
import threading.ResultCallback;
import events.Dispatcher;
import app.activationsources.ActivationSources;
import app.errorlog.ErrorLogReporter;
import app.modules2.ExtraInfoStore;
import app.sync2.TimeSyncResolver;
import app.ticket.activation.ActivationLimitChecker;
import app.ticket.activation.TicketActivator;
import app.tickets.TicketRetriever;
import location.LocationProvider;

public class TicketModule implements ComponentModule {

    /**
     * Set on the first getOrCreateSharedComponent call and reused after that; createController
     * reads this field directly, so it is null unless that method ran first.
     */
    private TicketSummaryLoader sharedComponent;

    /**
     * Each call builds a new TicketListLoader with its own ExpiryResolver.
     */
    private TicketListLoader createSyncCoordinator(ServiceLocator r) {
        // This loader gets its own ExpiryResolver, separate from the one inside the shared
        // TicketSummaryLoader.
        TicketListLoader winding = new TicketListLoader((TicketListFetcher) r.get(TicketListFetcher.class),
                (TicketListMapper) r.get(TicketListMapper.class),
                (TicketStorageInfo) r.get(TicketStorageInfo.class),
                (ThrowableMapper) r.get(ThrowableMapper.class),
                new ExpiryResolver());
        return winding;
    }

    private WalletLoader createAccountLoader(ServiceLocator r) {
        WalletLoader current = new WalletLoader((SessionRequestAction) r.get(SessionRequestAction.class),
                (AppIdProvider) r.get(AppIdProvider.class));
        return current;
    }

    private TicketSummaryLoader getOrCreateSharedComponent(ServiceLocator services) {
        // Lazy: a second register on the same module adds the same loader again instead of
        // building a new one.
        if (this.sharedComponent == null) {
            this.sharedComponent = new TicketSummaryLoader(
                    (TicketListFetcher) services.get(TicketListFetcher.class),
                    (TicketStorageInfo) services.get(TicketStorageInfo.class),
                    (ThrowableMapper) services.get(ThrowableMapper.class),
                    new ExpiryResolver());
        }

        return this.sharedComponent;
    }

    private TicketStatusChecker createChecker(ServiceLocator r) {
        TicketStatusChecker value = new TicketStatusChecker((SessionCache) r.get(SessionCache.class),
                (Clock) r.get(Clock.class),
                (ThrowableMapper) r.get(ThrowableMapper.class),
                (ActivationReader) r.get(ActivationReader.class),
                (TicketStorageInfo) r.get(TicketStorageInfo.class));
        return value;
    }

    private SyncTask createResolver(ServiceLocator r,
                                    TicketSummaryLoader values) {
        // The summary loader is passed in rather than looked up, so the SyncTask shares the
        // instance built by getOrCreateSharedComponent.
        SyncTask crystal = new SyncTask((TicketSyncer) r.get(TicketSyncer.class),
                (SyncErrorCollector) r.get(SyncErrorCollector.class),
                values,
                (SyncApi) r.get(SyncApi.class),
                (Dispatcher) r.get(Dispatcher.class),
                (TicketStorageInfo) r.get(TicketStorageInfo.class),
                (ThrowableMapper) r.get(ThrowableMapper.class),
                (SyncLifecycle) r.get(SyncLifecycle.class));
        return crystal;
    }

    private SyncScheduler createController(ServiceLocator services,
                                           TicketStatusChecker checker,
                                           SyncTask syncer) {
        SyncScheduler messaging = new SyncScheduler(
                (Clock) services.get(Clock.class),
                (ThrowableMapper) services.get(ThrowableMapper.class),
                this.sharedComponent,
                (TicketStorageInfo) services.get(TicketStorageInfo.class),
                checker,
                syncer,
                (ResultCallback) services.get(ResultCallback.class));
        return messaging;
    }

    @Override
    public void register(ServiceLocator w) {
        // These two depend on no other object built in this method, so their place in the order is
        // free.
        w.add(createAccountLoader(w));
        w.add(createSyncCoordinator(w));

        // Fetched once and given to both the locator and createResolver, so every user sees one
        // instance.
        TicketSummaryLoader r = getOrCreateSharedComponent(w);
        w.add(r);

        // The same checker instance is registered here and later passed to the scheduler.
        TicketStatusChecker checker = createChecker(w);
        w.add(checker);

        // Must come before createResolver, which gets SyncLifecycle from the locator.
        w.add(new SyncLifecycle((TicketStorageInfo) w.get(TicketStorageInfo.class)));

        // The SyncTask is not added to the locator; only the scheduler receives it.
        SyncTask o = createResolver(w, r);
        w.add(createController(w, checker, o));

        // The universal ticket screen's activation, as ModuleRegistrar would build it; it needs
        // the SyncScheduler registered just above.
        w.add(new TicketActivator((TicketRetriever) w.get(TicketRetriever.class), (ActivationSources.Composite) w.get(ActivationSources.Composite.class), (Clock) w.get(Clock.class), (TimeSyncResolver) w.get(TimeSyncResolver.class), (ActivationLimitChecker) w.get(ActivationLimitChecker.class), (SyncScheduler) w.get(SyncScheduler.class), (LocationProvider) w.get(LocationProvider.class), (ExtraInfoStore) w.get(ExtraInfoStore.class), (ErrorLogReporter) w.get(ErrorLogReporter.class)));
    }

}
