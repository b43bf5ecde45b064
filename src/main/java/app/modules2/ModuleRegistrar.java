/*
 * Builds one TicketActivator from services looked up in the service locator and registers it. It
 * then creates and registers three more objects that each receive that same activator instance
 * together with the ticket retriever, and two of them also receive the feature flags. The
 * activator is created first because each later registration takes it as a constructor argument.
 */
package app.modules2;

import app.errorlog.ErrorLogReporter;
import app.config3.FeatureFlags;
import app.sync.SyncScheduler;
import app.sync2.TimeSyncResolver;
import app.tickets.TicketModules;
import app.tickets.TicketRetriever;
import app.ticket.activation.ActivationDependencies;
import app.ticket.activation.ActivationHelper;
import app.ticket.activation.ActivationLimitChecker;
import app.ticket.activation.TicketActivator;

import app.activationsources.ActivationSources;

import location.LocationProvider;

import time.Clock;

import app.di.ComponentModule;
import app.di.ServiceLocator;

public class ModuleRegistrar implements ComponentModule {

    @Override
    public void register(ServiceLocator registry) {

        TicketActivator activator = new TicketActivator(
            registry.get(TicketRetriever.class),
            registry.get(ActivationSources.Composite.class),
            registry.get(Clock.class),
            registry.get(TimeSyncResolver.class),
            registry.get(ActivationLimitChecker.class),
            registry.get(SyncScheduler.class),
            registry.get(LocationProvider.class),
            registry.get(ExtraInfoStore.class),
            registry.get(ErrorLogReporter.class));
        registry.register(activator);

        // The activator is passed as the local instance, not fetched again, so every dependent
        // object shares the one just registered.
        registry.register(
            new ActivationDependencies(
                activator,
                registry.get(TicketRetriever.class),
                registry.get(FeatureFlags.class)
            )
        );

        registry.register(
            new TicketModules.Registration(
                registry.get(TicketRetriever.class),
                activator
            )
        );

        registry.register(
            new ActivationHelper(
                registry.get(FeatureFlags.class),
                activator,
                registry.get(TicketRetriever.class)
            )
        );

    }
}
