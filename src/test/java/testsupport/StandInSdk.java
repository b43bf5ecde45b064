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
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * The stand-in backend on the port of the shipped configuration, and the SDK's locator wired over it as
 * AppServicesModule wires it (a new locator over the same files is a restart of the SDK).
 */
public final class StandInSdk {

    private static final String CONFIGURATION = "config.justrideconfig";

    public final Application application = RuntimeEnvironment.getApplication();
    public final BackendServer server;

    /** Reads the port alone: the app parses and checks the whole configuration itself (an expired one stops it). */
    public StandInSdk() throws Exception {
        try (InputStream in = application.getAssets().open(CONFIGURATION)) {
            String hostname = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("hostname");
            server = new BackendServer(Integer.parseInt(hostname.substring(hostname.indexOf(':') + 1))).start();
        }
    }

    public void stop() {
        server.stop();
    }

    /** The SDK's locator as SdkSetup's root builds it: AppServicesModule with the device and storage modules. */
    public ServiceLocator sdk() {
        try (InputStream in = application.getAssets().open(CONFIGURATION)) {
            SdkConfig config = SdkConfig.parse(in);
            return new AppServicesModule(config, new ApplicationModule(application),
                    Arrays.asList(new AndroidDeviceIdModule(application), new StorageModule(application)),
                    new ServicesModule(config, application), false, false);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
