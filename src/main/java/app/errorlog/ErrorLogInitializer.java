/*
 * Installs error logging into the service locator. It builds an ErrorLogReporter from the SDK
 * config, wraps it in an ErrorLogHandler that reads the FeatureFlags the registry already holds,
 * and registers both together with a FaroTransport aimed at the collect path on the same host.
 */
package app.errorlog;

import app.di.ComponentModule;
import app.di.ServiceLocator;

import app.config3.FeatureFlags;
import app.config.SdkConfig;
import faro.transport.FaroTransport;
import faro.transport.Schema;

import java.util.Collections;

public class ErrorLogInitializer implements ComponentModule {
    private final SdkConfig sdkContext;

    public ErrorLogInitializer(SdkConfig sdkContext) {
        this.sdkContext = sdkContext;
    }

    @Override
    public void install(ServiceLocator registry) {
        // The reporter is unconfigured at this point; its logging methods return without effect
        // until initialize is called on it.
        ErrorLogReporter reporter = new ErrorLogReporter(
                sdkContext.getBaseUrl(),
                sdkContext.getTenantId(),
                sdkContext.getAppIdentifier(),
                sdkContext.getSdkIdentifier(),
                sdkContext.useHttps()
        );
        // FeatureFlags is fetched from the registry during install, so it has to be registered
        // before this module runs.
        ErrorLogHandler handler = new ErrorLogHandler((FeatureFlags) registry.get(FeatureFlags.class), reporter);

        registry.register(reporter);
        registry.register(handler);
        // The backup target the logs are also sent to: the log collector on the same host, with the
        // transport's default schema.
        registry.register(new FaroTransport(
                new Schema(Collections.emptyMap(), Collections.emptyMap(), true, true, Collections.emptyList()),
                (sdkContext.useHttps() ? "https://" : "http://") + sdkContext.getBaseUrl() + "/collect/" + sdkContext.getTenantId()
        ));
    }
}
