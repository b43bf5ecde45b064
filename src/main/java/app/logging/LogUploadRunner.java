/*
 * Registers one LogUploader with the service locator; its endpoint and debug flag come from the
 * config's host, tenant id, debug and secure-connection settings.
 */
package app.logging;

import app.config.SdkConfig;
import app.di.ComponentModule;
import app.di.ServiceLocator;

public class LogUploadRunner implements ComponentModule {

    private final SdkConfig config;

    public LogUploadRunner(SdkConfig config) {
        this.config = config;
    }

    @Override
    public void register(ServiceLocator registry) {
        LogUploader diagnosticLogger = new LogUploader(config.getHost(), config.getTenantId(), config.isDebugMode(), config.isSecureConnection());

        registry.bind(diagnosticLogger);
    }

}
