package app.storage;

import app.core.BaseError;
import app.result.Result;

/**
 * What ValueStore.peek returns: the oldest batch of logs, or null when there is none, or the
 * error that stopped the read.
 */
public class ReadResult extends Result<Object, BaseError> {

    public ReadResult(Object value, BaseError error) {
        super(value, error);
    }
}
