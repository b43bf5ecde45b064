/*
 * Deletes one autoload for the signed-in account. It checks stored-value support, loads the login
 * state and account id, and looks up the payment option for that account and id. It then deletes
 * the autoload and empties the TopUpInfoRepository cache, so the next read refetches. Every
 * failure returns a ServiceError with a null value, except autoload-domain errors, which pass
 * through unchanged. Success yields a Result with neither a value nor an error.
 */
package app.topup;

import app.result.Result;
import app.config3.FeatureFlags;
import app.core.BaseError;
import app.autoload.AutoloadService;
import app.error.ServiceError;
import app.auth.AuthState;
import auth.Credentials;
import app.services.LoginStateProvider;

public class TopUpStatusValidator {

    private final FeatureFlags authState;
    private final LoginStateProvider accountProvider;
    private final AutoloadService requestSender;
    private final PaymentOptionsLookup stateStore;
    private final TopUpInfoRepository topUpInfoRepository;

    public TopUpStatusValidator(
            FeatureFlags authState,
            LoginStateProvider accountProvider,
            AutoloadService requestSender,
            PaymentOptionsLookup stateStore,
            TopUpInfoRepository topUpInfoRepository) {
        this.authState = authState;
        this.accountProvider = accountProvider;
        this.requestSender = requestSender;
        this.stateStore = stateStore;
        this.topUpInfoRepository = topUpInfoRepository;
    }

    private Result buildError(Integer errorCode, String catEscaped, BaseError t) {
        ServiceError wrapper = new ServiceError(errorCode, catEscaped, t);
        return new Result(null, wrapper);
    }

    private Result wrapNetworkError(BaseError t) {
        if (t.getDomain().equals("stored_value.autoloads")) {
            return new Result(null, t);
        }
        return buildError(Integer.valueOf(200),
                "Underlying network error.",
                t);
    }

    public Result validateTopUp(String requestId) {
        if (!authState.supportsStoredValue()) {
            // Code 156 is returned while the stored-value feature is off, and no login or network
            // call happens in that case.
            return buildError(156,
                    "See the 'Handling Errors from the SDK' page (https://docs.example/wiki/x/JrNsAw) for information about this error.",
                    null);
        }

        Result sessionResult = accountProvider.loadLoginState();
        if (sessionResult.isFailure()) {
            return buildError(900,
                    "See the 'Handling Errors from the SDK' page (https://docs.example/wiki/x/JrNsAw) for information about this error.",
                    sessionResult.getError());
        }

        // A login state with null credentials is reported as 102, with no cause.
        Credentials credentials = ((AuthState) sessionResult.getValue()).getCredentials();
        if (credentials == null) {
            return buildError(102,
                    "See the 'Handling Errors from the SDK' page (https://docs.example/wiki/x/JrNsAw) for information about this error.",
                    null);
        }

        String accountId = credentials.getAccountId();

        // The lookup's value is not used. Only its failure matters, and a failed lookup stops the
        // flow before anything is deleted.
        Result paymentOptionResult = stateStore.findPaymentOption(accountId, requestId);
        if (paymentOptionResult.isFailure()) {
            return wrapNetworkError(paymentOptionResult.getError());
        }

        // Delete the autoload, then drop the cached autoload list
        Result disablingResponse = requestSender.delete(accountId, requestId);
        if (disablingResponse.isFailure()) {
            return wrapNetworkError(disablingResponse.getError());
        }

        // The cache is cleared only after a successful delete. If the delete fails, the old list
        // stays cached.
        topUpInfoRepository.clearCache();
        return new Result(null, null);
    }
}
