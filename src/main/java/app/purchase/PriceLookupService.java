package app.purchase;

import app.auth.AuthState;
import app.belrimex.OrderLookup;
import app.checkout.Order;
import app.checkout.PriceQuote;
import app.result.Result;
import app.services.LoginStateProvider;
import app.ticket.summary.WalletLoader;

import java.util.Date;

/**
 * Gathers what a purchase of a finalised order needs: the order, the login state and the app id,
 * which names this device in the purchase's user identity.
 */
public class PriceLookupService {

    private final OrderLookup orderLookup;
    private final LoginStateProvider loginStateProvider;
    private final WalletLoader appIdLoader;

    public PriceLookupService(OrderLookup orderLookup, LoginStateProvider loginStateProvider, WalletLoader appIdLoader) {
        this.orderLookup = orderLookup;
        this.loginStateProvider = loginStateProvider;
        this.appIdLoader = appIdLoader;
    }

    /**
     * An unknown order id fails with 118; a login state or app id failure is passed on as it is.
     * The effective purchase date is not checked here.
     */
    public Result lookup(String orderId, Date effectivePurchaseDate) {
        Result orderResult = orderLookup.findOrder(orderId);
        if (orderResult.isFailure()) {
            return new Result(null, orderResult.getError());
        }
        Result loginResult = loginStateProvider.loadLoginState();
        if (loginResult.isFailure()) {
            return new Result(null, loginResult.getError());
        }
        Result appIdResult = appIdLoader.load();
        if (appIdResult.isFailure()) {
            return new Result(null, appIdResult.getError());
        }
        return new Result(new PriceQuote((Order) orderResult.getValue(), (AuthState) loginResult.getValue(),
                (String) appIdResult.getValue()), null);
    }
}
