package app.activationsources;

import app.collections.ItemList;
import app.json5.JsonMapper;
import app.net2.ParseError;
import app.result.Result;
import app.storage.SecureStorage;

import java.util.List;

import org.json.JSONException;

/**
 * Writes the activation lists that app.activations.ActivationReader reads from secure storage.
 * AccountModule registers it and pairs it with the reader in ActivationSources.Composite.
 */
public class ActivationWriter {

    private final SecureStorage storage;

    private final JsonMapper serializer;

    public ActivationWriter(final SecureStorage storage,
                            final JsonMapper serializer) {

        this.storage = storage;
        this.serializer = serializer;
    }

    /**
     * Stores the whole activation list of the key, under the same "activations-" entry the reader
     * reads. A serialization failure becomes a ParseError; a storage error is returned as is.
     */
    public Result write(final String key, final List records) {

        try {

            return storage.write("activations-"+key, serializer.toJson(new ItemList(records)));
        }
        catch(JSONException e) {

            return new Result(null, new ParseError(e.getMessage()));
        }
    }
}
