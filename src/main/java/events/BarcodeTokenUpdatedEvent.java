package events;

import app.ticket.model.BarcodeToken;

/**
 * Posted when the stored barcode token changes; a null token means it was deleted.
 */
public final class BarcodeTokenUpdatedEvent {
    private final BarcodeToken token;

    public BarcodeTokenUpdatedEvent(BarcodeToken token) {
        this.token = token;
    }

    public BarcodeToken getToken() {
        return token;
    }
}
