/*
 * Groups the order repository, login state provider, cart item mapper, feature settings and wallet
 * loader into one object, each held in a final field set by the constructor.
 */
package app.belrimex;

import app.orders.OrderRepository;
import app.config3.MpgFeatures;
import app.services.LoginStateProvider;
import app.ticket.summary.WalletLoader;

public class PaymentDependencies {

    private final OrderRepository sessionStore;
    private final LoginStateProvider sessionProvider;
    /**
     * The cart mapper is the one collaborator whose class is in this package.
     */
    private final CartItemMapper cartMapper;
    private final MpgFeatures paymentRepo;
    private final WalletLoader iinResolver;

    public PaymentDependencies(
            OrderRepository sessionStore,
            LoginStateProvider sessionProvider,
            CartItemMapper cartMapper,
            MpgFeatures paymentRepo,
            WalletLoader iinResolver
    ) {
        this.sessionStore = sessionStore;
        this.sessionProvider = sessionProvider;
        this.cartMapper = cartMapper;
        this.paymentRepo = paymentRepo;
        this.iinResolver = iinResolver;
    }

}
