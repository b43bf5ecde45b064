package testsupport;

import android.app.Application;
import app.config.SdkConfig;
import app.core2.AppServicesModule;
import app.device.AndroidDeviceIdModule;
import app.di.ApplicationModule;
import app.di.ServiceLocator;
import app.di.ServicesModule;
import app.storage.StorageModule;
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

    /** The SDK's locator as SdkSetup's root builds it: AppServicesModule with the device and storage modules. */
    public ServiceLocator sdk() {
        return sdk(config);
    }

    /** The same over another configuration. */
    public ServiceLocator sdk(SdkConfig config) {
        return new AppServicesModule(config, new ApplicationModule(application),
                Arrays.asList(new AndroidDeviceIdModule(application), new StorageModule(application)),
                new ServicesModule(config, application), false, false);
    }
}
