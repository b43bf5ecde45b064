package app.activationsources;

import app.json5.JsonMapper;
import app.storage.SecureStorage;

/**
 * Writes the activation lists that app.activations.ActivationReader reads from secure storage.
 * AccountModule registers it and pairs it with the reader in ActivationSources.Composite; no caller
 * uses a member of it yet.
 */
public class ActivationWriter {

    private final SecureStorage storage;

    private final JsonMapper serializer;

    public ActivationWriter(final SecureStorage storage,
                            final JsonMapper serializer) {

        this.storage = storage;
        this.serializer = serializer;
    }
}
