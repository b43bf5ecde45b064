/*
 * Assembles the set of JSON adapters, constructing each one with the single JsonHelper given to
 * the factory. Every getAdapters call returns a new list holding new adapter instances. The list
 * is a raw List, so whoever consumes it has to cast its elements.
 */
package app.json.adapters;

import app.json5.JsonHelper;
import app.json.extra.ExtraAdapter;
import java.util.ArrayList;
import java.util.List;

public class AdapterFactory {

    /**
     * Set once in the constructor and never replaced, so every adapter from every getAdapters call
     * shares this helper.
     */
    private final JsonHelper converter;

    public AdapterFactory(JsonHelper converter) {
        this.converter = converter;
    }

    /**
     * Adds thirty-three adapters in three blank-line-separated groups of ten, twelve and eleven,
     * in a fixed order. Only ExtraAdapter is imported from another package; the rest are
     * referenced without imports, so they come from this package.
     */
    public List getAdapters() {
        List adapters = new ArrayList<>();

        adapters.add(new ActivationDetailsAdapter(converter));
        adapters.add(new FareAdapter(converter));
        adapters.add(new TransferAdapter(converter));
        adapters.add(new ProofAdapter(converter));
        adapters.add(new MigrationFailureAdapter(converter));
        adapters.add(new MultiLegAdapter(converter));
        adapters.add(new PaymentCardAdapter(converter));
        adapters.add(new AmountAdapter(converter));
        adapters.add(new ProductActivationAdapter(converter));
        adapters.add(new RefundAdapter(converter));

        adapters.add(new PurchaseJsonAdapter(converter));
        adapters.add(new TicketGroupJsonAdapter(converter));
        adapters.add(new PassengerAdapter(converter));
        adapters.add(new RefundedTicketsJsonAdapter(converter));
        adapters.add(new TicketJsonAdapter(converter));
        adapters.add(new ETicketJsonAdapter(converter));
        adapters.add(new JourneyJsonAdapter(converter));
        adapters.add(new TicketStateAdapter(converter));
        adapters.add(new ValidationAdapter(converter));
        adapters.add(new ActivationSettingsJsonAdapter(converter));
        adapters.add(new TicketActivationAdapter(converter));
        adapters.add(new ActivationJsonAdapter(converter));

        adapters.add(new TicketSyncDataAdapter(converter));
        adapters.add(new TicketSyncBodyAdapter(converter));
        adapters.add(new TicketListAdapter(converter));
        adapters.add(new TicketListBodyAdapter(converter));
        adapters.add(new BarcodeAdapter(converter));
        adapters.add(new ValidityPeriodAdapter(converter));
        adapters.add(new SeedAdapter(converter));
        adapters.add(new SyncAdapter(converter));
        adapters.add(new BarcodeInfoAdapter(converter));
        adapters.add(new ProductAdapter(converter));
        adapters.add(new ExtraAdapter(converter));

        return adapters;
    }
}
