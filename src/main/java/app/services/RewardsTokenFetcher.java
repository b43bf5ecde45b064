/*
 * Obtains a rewards magic-link token for the logged-in user. Steps run in a fixed order: the
 * FeatureFlags check, then the login state from LoginStateProvider, then the network request, so
 * no request is made when the flag is off or nobody is logged in. Each stage fails with its own
 * type: ErrorMessage for the missing entitlement, ErrorInfo code 900 for a login-state failure,
 * ErrorInfo NOT_LOGGED_IN when logged out, and a rewards-domain wrapped error for a failed
 * request.
 */
package app.services;

import payloads.MagicLinkRequest;
import app.broker.ErrorBuilder;
import app.config3.FeatureFlags;
import app.core.BaseError;
import app.entitlement.RewardsMagicLinkRequest;
import app.errors.ErrorInfo;
import app.error.ErrorMessage;
import app.auth.AuthState;
import app.request.EmptyRequestBody;
import app.result.Result;

public class RewardsTokenFetcher {
    private final LoginStateProvider loginState;
    private final RewardsMagicLinkRequest rewardsClient;
    private final FeatureFlags entitlementChecker;

    public RewardsTokenFetcher(LoginStateProvider loginState, RewardsMagicLinkRequest rewardsClient, FeatureFlags entitlementChecker) {
        this.loginState = loginState;
        this.rewardsClient = rewardsClient;
        this.entitlementChecker = entitlementChecker;
    }

    /**
     * Shorthand for an ErrorInfo that carries no underlying cause.
     */
    private Result error(final Integer code, final String message) {
        return buildError(
                code,
                message,
                null
        );
    }

    private Result buildError(final Integer code, final String message, final BaseError error) {
        final ErrorInfo errorInfo = new ErrorInfo(
                code,
                message,
                error
        );
        return new Result(null, errorInfo);
    }

    private Result buildRewardsError(final BaseError error) {
        final ErrorBuilder errorBuilder = new ErrorBuilder.ErrorBuilderStep("rewards").build();
        return new Result(null, errorBuilder.wrap(error));
    }

    /**
     * Uses code 900 and keeps the login-state error as the nested cause, so callers see a generic
     * failure with the detail inside it.
     */
    private Result unexpectedError(final BaseError error) {
        return buildError(
                900,
                "See the 'Handling Errors from the SDK' page (https://wiki.example/x/JrNsAw) for information about this error.",
                error
        );
    }

    public Result fetchRewardsToken() {

        if (!entitlementChecker.supportsVelociaAccess()) {
            return new Result(null, new ErrorMessage(
                    ErrorMessage.ENTITLEMENT_REQUIRED,
                    "This API requires the velocia-access entitlement"
            ));
        }

        final Result loginResult = loginState.loadLoginState();
        if (loginResult.hasError()) {
            return unexpectedError(loginResult.getError());
        }
        // A logged-out state comes back as a value rather than an error, so it has to be checked
        // here and turned into NOT_LOGGED_IN.
        final AuthState loginStateStatus = (AuthState) loginResult.getValue();
        if (!loginStateStatus.isLoggedIn()) {
            return error(ErrorInfo.NOT_LOGGED_IN, "There is no user logged in.");
        }

        EmptyRequestBody body = new EmptyRequestBody();
        // Request errors are wrapped under the "rewards" domain. On success, the token string from
        // MagicLinkRequest is the value.
        final Result tokenResult = rewardsClient.create(body).execute();
        if (tokenResult.hasError()) {
            return buildRewardsError(tokenResult.getError());
        }

        String token = ((MagicLinkRequest) tokenResult.getValue()).getMagicLink();
        return new Result(token, null);
    }
}
