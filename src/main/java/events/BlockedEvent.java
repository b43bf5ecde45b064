package events;

import app.core.BaseError;

/**
 * Dispatched when the backend reports the device as blocked; carries the error returned to the caller.
 */
public final class BlockedEvent {
    private final BaseError error;

    public BlockedEvent(BaseError error) {
        this.error = error;
    }

    public BaseError getError() {
        return error;
    }
}
