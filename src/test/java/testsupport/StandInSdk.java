package testsupport;

import android.app.Application;
import app.analytics.AnalyticsComponentRegistrar;
import app.broker.RequestModule;
import app.config.SdkConfig;
import app.config2.AppModule;
import app.config3.WalletConfigContributor;
import app.device.AndroidDeviceIdModule;
import app.di.ApplicationModule;
import app.di.ServiceLocator;
import app.di.ServicesModule;
import app.errorlog.ErrorLogInitializer;
import app.http.NetworkModule;
import app.injection.DependencyModule;
import app.json5.ConverterModule;
import app.logging.LogUploadRunner;
import app.payment.setup.PaymentModuleInstaller;
import app.storage.StorageModule;
import app.util.UtilModule;
import backend.BackendServer;
import java.io.InputStream;
import java.util.Arrays;
import org.robolectric.RuntimeEnvironment;

/**
 * The stand-in backend on the port of the shipped configuration, and the SDK's locator wired over it as
 * AppServicesModule wires it (a new locator over the same files is a restart of the SDK).
 */
public final class StandInSdk {

    public final Application application = RuntimeEnvironment.getApplication();
    public final SdkConfig config;
    public final BackendServer server;

    public StandInSdk() throws Exception {
        try (InputStream in = application.getAssets().open("config.justrideconfig")) {
            config = SdkConfig.parse(in);
        }
        String hostname = config.getHostname();
        server = new BackendServer(Integer.parseInt(hostname.substring(hostname.indexOf(':') + 1))).start();
    }

    public void stop() {
        server.stop();
    }

    /** AppServicesModule's registrations, in its order, up to the broker's RequestModule. */
    public ServiceLocator core() {
        ServiceLocator locator = new ServiceLocator();
        locator.register(new ApplicationModule(application));
        locator.register(new WalletConfigContributor(config));
        locator.register(new UtilModule());
        locator.register(new LogUploadRunner(config));
        locator.register(new ErrorLogInitializer(config));
        locator.registerAll(Arrays.asList(new AndroidDeviceIdModule(application), new StorageModule(application)));
        locator.register(new ServicesModule(config, application));
        locator.register(new ConverterModule());
        locator.register(new AnalyticsComponentRegistrar());
        locator.register(new DependencyModule());
        locator.register(new app.config2.StorageModule());
        locator.register(new AppModule());
        locator.register(new PaymentModuleInstaller());
        locator.register(new NetworkModule(config));
        locator.register(new RequestModule(config));
        return locator;
    }
}
