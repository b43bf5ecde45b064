/*
 * Runs the purchase request in two dependent steps: resolveIin on the auth state, then
 * requestPurchaseAmount with the external id, the resolved value and the amount. Either failure
 * ends the call with a failure tagged "purchase". On success the location provider is asked for an
 * update and the payment result is returned unchanged; its value is the list of payment
 * configurations that FinaliseOrderJob reads.
 */
package app.googlepay;

import app.belrimex.IinProvider;
import app.belrimex.PurchaseAmountClient;

import app.services.LoginStateProvider;

import location.LocationProvider;

import app.auth.AuthState;

import app.result.Result;
import app.result.ResultFactory;

import app.error2.PurchaseError;

public class PurchaseJob {

    private final IinProvider tokenProvider;
    private final PurchaseAmountClient paymentService;
    private final LocationProvider purchaseTracker;
    private final LoginStateProvider sessionManager;
    private final PaymentOptionsBuilder optionsFactory;

    public PurchaseJob(IinProvider tokenProvider, PurchaseAmountClient paymentService, LocationProvider purchaseTracker, LoginStateProvider sessionManager, PaymentOptionsBuilder optionsFactory) {
        this.tokenProvider = tokenProvider;
        this.paymentService = paymentService;
        this.purchaseTracker = purchaseTracker;
        this.sessionManager = sessionManager;
        this.optionsFactory = optionsFactory;
    }

    public Result purchase(AuthState authState, String externalId, Integer amount) {
        Result tokenResult = tokenProvider.resolveIin(authState);
        if (tokenResult.isFailure()) {
            // A resolveIin failure is first wrapped by PurchaseError.purchaseError, while a
            // purchase-amount failure below keeps its original error.
            return ResultFactory.failure(PurchaseError.purchaseError(tokenResult.getError()), "purchase");
        }
        String iin = (String) tokenResult.getValue();
        Result paymentResult = paymentService.requestPurchaseAmount(externalId, iin, amount);
        if (paymentResult.isFailure()) {
            return ResultFactory.failure(paymentResult.getError(), "purchase");
        }
        this.purchaseTracker.requestUpdate();
        return paymentResult;
    }
}
