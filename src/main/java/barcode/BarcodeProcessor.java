/*
 * Stores the ticket handler, presenter and feature flags passed in by BarcodeComponentRegistrar.
 * The class exposes only its constructor.
 */
package barcode;

import app.config3.FeatureFlags;
import app.ticket.TicketInfoPresenter;

public class BarcodeProcessor {
    private final BarcodeTicketHandler handler;
    private final FeatureFlags tracker;
    private final TicketInfoPresenter store;

    public BarcodeProcessor(BarcodeTicketHandler handler, TicketInfoPresenter store, FeatureFlags tracker) {
        this.handler = handler;
        this.tracker = tracker;
        this.store = store;
    }
}
