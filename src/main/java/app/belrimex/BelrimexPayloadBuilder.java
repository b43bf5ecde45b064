/*
 * Builds a payload string from the configured IIN and the logged-in user's session token. Each
 * precondition failure comes back as a purchase error inside a Result and is not thrown.
 * generatePayload checks the configuration first, then loads the login state, and asks the payload
 * factory to combine the two values only after both checks pass.
 */
package app.belrimex;

import app.core.BaseError;
import app.error2.PurchaseError;
import app.services.LoginStateProvider;
import app.auth.AuthState;
import app.result.Result;
import app.config.SdkConfig;

public class BelrimexPayloadBuilder {

    private final LoginStateProvider sessionProvider;
    private final PayloadFactory payloadFactory;
    private final SdkConfig sdkConfig;

    public BelrimexPayloadBuilder(
            LoginStateProvider sessionProvider,
            PayloadFactory payloadFactory,
            SdkConfig sdkConfig
    ) {
        this.sessionProvider = sessionProvider;
        this.payloadFactory = payloadFactory;
        this.sdkConfig = sdkConfig;
    }

    public Result<String, BaseError> generatePayload() {
        // The IIN is checked before any login lookup, so a missing IIN gives ERROR_CODE_160 even
        // when the user is also logged out.
        if (sdkConfig.getIin() == null) {
            return buildError(
                    PurchaseError.ERROR_CODE_160,
                    "No IIN could be found in sdkConfiguration which is required to generate Belrimex payloads."
            );
        }

        Result<AuthState, BaseError> authResult = sessionProvider.loadLoginState();
        if (authResult.isFailure()) {
            // A failed login-state load is wrapped as code 900, with the original error kept as
            // its cause.
            return buildErrorWithCause(900, "Unexpected error.", authResult.getError());
        }

        // A load that succeeds but reports a logged-out user is a separate case, answered with
        // ERROR_CODE_161 and no cause.
        if (!authResult.getValue().isLoggedIn()) {
            return buildError(
                    PurchaseError.ERROR_CODE_161,
                    "User is not logged in which they must be to generate a Belrimex payload."
            );
        }

        String token = authResult.getValue().getSession().getToken();
        String payload = payloadFactory.build(sdkConfig.getIin(), token);
        return new Result<String, BaseError>(payload, null);
    }

    private Result<String, BaseError> buildError(int code, String message) {
        BaseError error = new PurchaseError(code, message);
        return new Result<String, BaseError>(null, error);
    }

    private Result<String, BaseError> buildErrorWithCause(int code, String message, BaseError cause) {
        BaseError error = new PurchaseError(code, message, cause);
        return new Result<String, BaseError>(null, error);
    }
}
