/*
 * Builds the SDK's service locator in two layers. A root AppServicesModule is made from the
 * config, the application and the debug and QA flags, and feature modules are then registered on
 * top in the constructor. The root must be complete before the first register call, because the
 * super call has to run first. The register calls follow a fixed order, so a module that builds on
 * parts registered earlier finds them already present.
 */
package app.core2;

import app.di.ServiceLocator;
import app.theme.ThemeModule;
import android.app.Application;
import app.device.AndroidDeviceIdModule;
import app.di.ApplicationModule;
import app.di.ServicesModule;
import app.googlepay.GooglePayModule;
import app.remote.AssociateEmvModule;
import app.storage.StorageModule;
import app.topup.ServiceRegistrar;
import app.ui2.StyleModule;
import app.ui2.ThemeHolder;
import barcode.BarcodeComponentRegistrar;
import loyalty.LoyaltyJobsModule;
import loyalty.LoyaltyServicesModule;
import app.config.SdkConfig;

import java.util.ArrayList;
import java.util.List;

class SdkSetup extends ServiceLocator {
    SdkSetup(final SdkConfig config, final Application application,
             final ThemeHolder theme, final boolean isDebug, final boolean isQa) {
        // createRoot has to be static because nothing on this object can be used before super
        // returns.
        super(createRoot(config, application, isDebug, isQa));

        // Registration begins only once the root exists, so each module is added on top of the
        // services createRoot built.
        register(new BarcodeComponentRegistrar());
        // Only the merchant id and the brand name from the config reach the Google Pay module.
        register(new GooglePayModule(config.getMerchantId(), config.getBrandName()));

        register(new ServiceRegistrar());
        register(new AssociateEmvModule());
        // The loyalty services are built from the jobs LoyaltyJobsModule registers.
        register(new LoyaltyJobsModule());
        register(new LoyaltyServicesModule());
        register(new StyleModule(application));
        // The caller's ThemeHolder reaches the locator only through this module.
        register(new ThemeModule(theme));
        // The older ticket screens' presenter factories, built from the style and theme parts above.
        register(new app.ui2.TicketScreensModule());
        // The barcode view keeps its activity's window secure through this tracker.
        register(new app.ui.ActivityLifecycleTracker());
        // The universal ticket screen asks for its presenter factory by class.
        register(new com.belsavik.justride.sdk.ui.features.universalticket.UniversalTicketScreenPresenter.Factory(this));
    }

    /**
     * Builds a list of two modules, for device id and storage, both made from the application.
     * AppServicesModule receives the list as one argument.
     */
    private static List createServices(final Application application) {
        final List all = new ArrayList<>();

        all.add(new AndroidDeviceIdModule(application));
        all.add(new StorageModule(application));

        return all;
    }

    private static ServiceLocator createRoot(
            final SdkConfig config,
            final Application application,
            final boolean isDebug,
            final boolean isQa) {
        // isDebug and isQa go only to this root; none of the modules registered afterwards
        // receives them.
        return new AppServicesModule(
                config,
                new ApplicationModule(application),
                createServices(application),
                new ServicesModule(config, application),
                isDebug, isQa
        );
    }
}
