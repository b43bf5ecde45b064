package app.logging;

import app.config.ClientConfig;
import app.di.ComponentModule;
import app.di.ServiceLocator;

public class LogUploadRunner implements ComponentModule {

    private final ClientConfig config;

    public LogUploadRunner(ClientConfig config) {
        this.config = config;
    }

    @Override
    public void register(ServiceLocator registry) {
        // A new uploader per registration; it stays disabled until initialize is called on it.
        LogUploader diagnosticLogger = new LogUploader(config.getHost(), config.getTenantId(), config.isDebugMode());

        registry.bind(diagnosticLogger);
    }

}
