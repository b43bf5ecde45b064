/*
 * Bundles the order lookup, cached token provider, feature settings, a currency string, login
 * state provider, wallet loader and client holder into one object. Every field is final and set
 * once from the constructor, with no checks on its arguments.
 */
package app.belrimex;

import app.config3.MpgFeatures;
import app.services.LoginStateProvider;
import app.ticket.summary.WalletLoader;
import token.auth.CachedTokenProvider;

public class OrderContext {

    private final OrderLookup orderLookup;
    private final CachedTokenProvider priceSource;
    private final MpgFeatures paymentRepo;
    /**
     * Kept as a plain string, not as Money.
     */
    private final String currency;
    private final LoginStateProvider sessionProvider;
    private final WalletLoader iinResolver;
    private final ClientHolder networkHolder;

    public OrderContext(
            OrderLookup orderLookup,
            CachedTokenProvider priceSource,
            MpgFeatures paymentRepo,
            String currency,
            LoginStateProvider sessionProvider,
            WalletLoader iinResolver,
            ClientHolder networkHolder
    ) {
        this.orderLookup = orderLookup;
        this.priceSource = priceSource;
        this.paymentRepo = paymentRepo;
        this.currency = currency;
        this.sessionProvider = sessionProvider;
        this.iinResolver = iinResolver;
        this.networkHolder = networkHolder;
    }

}
