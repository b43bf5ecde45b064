package app.modules2;

import app.activations.ActivationReader;
import app.json5.JsonMapper;
import app.storage.SecureStorage;

import app.activationsources.ActivationSources;
import app.activationsources.ActivationWriter;

import app.di.ComponentModule;
import app.di.ServiceLocator;

public class AccountModule implements ComponentModule {

    @Override
    public void register(ServiceLocator registry) {
        ActivationReader reader = new ActivationReader(
            registry.get(SecureStorage.class),
            registry.get(JsonMapper.class)
        );
        registry.register(reader);

        ActivationWriter writer = new ActivationWriter(
            registry.get(SecureStorage.class),
            registry.get(JsonMapper.class)
        );
        registry.register(writer);

        // The composite receives the same reader and writer instances registered above, not new
        // copies. The reader is also the ticket cache the sync reads and trims.
        registry.register(
            new ActivationSources.Composite(reader, writer)
        );
    }
}
