/*
 * Wires the payment services into the service locator. configure reads eleven shared services from
 * the locator, builds one PaymentExecutor from them and registers it, then builds a
 * RequestKeyFactory from the DeviceInfo service and registers that as well. Every service it reads
 * must already be in the locator when configure runs, so this module depends on modules that
 * register those services running first.
 */
package app.payment4;

import app.config3.FeatureFlags;
import app.device.DeviceInfo;
import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.errorlog.ErrorLogReporter;
import location.LocationProvider;
import app.logging.LogUploader;
import app.payment.executor.PaymentExecutor;
import app.platform.PlatformServices;
import app.remote.SyncPassesJob;
import app.sync.SyncScheduler;
import app.ticket.check.TicketStatusChecker;
import app.ticket4.TicketFetcher;
import app.ticket4.TicketSyncTask;
import app.util.ThrowableMapper;

public class PaymentModule implements ComponentModule {

    @Override
    public void configure(final ServiceLocator prov) {

        // Each lookup casts the result of get to the requested type, so an entry of some other
        // type fails here with a ClassCastException before anything is registered.
        final PlatformServices platform = (PlatformServices) prov.get(PlatformServices.class);
        final SyncScheduler sched = (SyncScheduler) prov.get(SyncScheduler.class);
        final TicketFetcher ticketRepo = (TicketFetcher) prov.get(TicketFetcher.class);
        final TicketSyncTask ticketSync = (TicketSyncTask) prov.get(TicketSyncTask.class);
        final TicketStatusChecker ticketStatus = (TicketStatusChecker) prov.get(TicketStatusChecker.class);
        final ThrowableMapper throwableMapper = (ThrowableMapper) prov.get(ThrowableMapper.class);
        final SyncPassesJob syncPasses = (SyncPassesJob) prov.get(SyncPassesJob.class);
        final LocationProvider locationRepo = (LocationProvider) prov.get(LocationProvider.class);
        final FeatureFlags featureFlags = (FeatureFlags) prov.get(FeatureFlags.class);
        final ErrorLogReporter errorReporter = (ErrorLogReporter) prov.get(ErrorLogReporter.class);
        final LogUploader logSubmitter = (LogUploader) prov.get(LogUploader.class);

        final PaymentExecutor paymentExecutor = new PaymentExecutor(
                platform,
                sched,
                ticketRepo,
                ticketSync,
                ticketStatus,
                throwableMapper,
                syncPasses,
                locationRepo,
                featureFlags,
                errorReporter,
                logSubmitter);

        // The executor is registered under its own type, so later modules can look it up from the
        // locator.
        prov.register(paymentExecutor);

        // DeviceInfo is fetched only here because the key factory is its only user in this method.
        final DeviceInfo inputGenerator = (DeviceInfo) prov.get(DeviceInfo.class);
        // PurchaseJobsModule builds one the same way (the RequestKeyFactory constructor is public).
        final RequestKeyFactory factory = new RequestKeyFactory(inputGenerator);

        // The factory is registered so later lookups of RequestKeyFactory return this instance.
        prov.register(factory);
    }
}
