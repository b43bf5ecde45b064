/*
 * Registers a new account from an email and password, stores the returned token, and registers the
 * account's credentials with the device registration service. execute refuses while a user is
 * logged in and otherwise submits the create request. Server errors are mapped to account error
 * codes, while failures to load the state, store the token or register the profile become the
 * generic code 900. The factory holds the shared collaborators, so each create call binds a new
 * email and password. On success the Result's value is the Credentials built from the response.
 */
package app.account;

import app.errors.ErrorInfo;
import app.result.AccountSource;
import app.result.Result;
import app.account3.AccountCreateRequest;
import app.broker.ErrorBuilder;
import app.codes.StateCodes;
import app.config2.SessionCache;
import app.core.BaseError;
import app.services.LoginStateProvider;
import app.registration.DeviceRegistration.DeviceRegistrationService;
import app.auth.AuthState;
import auth.Credentials;
import auth.AuthToken;
import app.dto.AccountCreateBody;
import app.dto.AccountCreateResponse;

public class RegisterUserAction implements AccountSource {

	private final AccountCreateRequest api;
	private final SessionCache accountStore;
	private final DeviceRegistrationService profileStore;
	private final LoginStateProvider loginState;
	private final String email;
	private final String password;

	RegisterUserAction(AccountCreateRequest api, SessionCache accountStore, DeviceRegistrationService profileStore,
					   LoginStateProvider loginState, String email, String password) {

		this.api = api;
		this.accountStore = accountStore;
		this.profileStore = profileStore;
		this.loginState = loginState;
		this.email = email;
		this.password = password;
	}

	/**
	 * Sends the account-create request and, only if it succeeds, goes on to store the session from
	 * the response.
	 */
	private Result submitRegistration() {

		AccountCreateBody body = new AccountCreateBody();
		body.setEmail(email);
		body.setPassword(password);

		Result apiResult = api.create(body).execute();
		if (apiResult.isFailure()) {
			return mapRegistrationError(apiResult.getError());
		}

		AccountCreateResponse response = (AccountCreateResponse) apiResult.getValue();
		return storeUserSession(response);
	}

	private Result failWithMessage(Integer code, String message) {
		return failWithCause(code, message, null);
	}

	/**
	 * Translates the three UserServiceError codes for a bad email format, a weak password and an
	 * existing account into the matching ErrorInfo codes under the account domain.
	 */
	private Result mapRegistrationError(BaseError apiError) {

		ErrorBuilder.ErrorBuilderStep rootBuilder = new ErrorBuilder.ErrorBuilderStep("account");
		// @formatter:off
		ErrorBuilder builder = rootBuilder
									.add("UserServiceError",
											StateCodes.STATE_12, "account", ErrorInfo.INVALID_EMAIL,
											"The email supplied was not in a valid format.")
									.add("UserServiceError",
											StateCodes.STATE_13, "account", ErrorInfo.WEAK_PASSWORD,
											"The password provided is too weak.")
									.add("UserServiceError",
											StateCodes.STATE_14, "account", ErrorInfo.ACCOUNT_EXISTS,
											"An account with this username already exists")
									.build();
		// @formatter:on

		BaseError info = builder.toError(apiError);
		return new Result(null, info);
	}

	private Result failWithCause(Integer code, String message, BaseError cause) {
		ErrorInfo error = new ErrorInfo(code, message, cause);
		return new Result(null, error);
	}

	/**
	 * Holds the store's lock across the token save and the profile registration, so code
	 * synchronizing on the same lock cannot run between the two steps.
	 */
	private Result storeUserSession(AccountCreateResponse response) {

		synchronized (accountStore.getLock()) {

			// Token and expiry both come from the response's tokenInfo.
			AuthToken authData = new AuthToken(response.getTokenInfo().getToken(), response.getTokenInfo().getExpiresAt());
			Result storeResult = accountStore.saveToSecondary(authData);
			if (storeResult.isFailure()) {
				return failWithCause(900, "Unexpected error.", storeResult.getError());
			}

			// The arguments are the username, the account ID and the email address, taken from the
			// server response and not from the fields of this action.
			Credentials credentials = new Credentials(response.getUsername(), response.getAccountId(),
					response.getEmailAddress());

			Result profiles = profileStore.register(credentials).execute();

			if (profiles.isFailure()) {
				return failWithCause(900, "Unexpected error.", profiles.getError());
			}

			return new Result(credentials, null);
		}
	}

	@Override
	public Result execute() {

		// The login state is checked before any network call, so a logged-in device never reaches
		// the registration API.
		Result sessionResult = loginState.loadLoginState();
		if (sessionResult.isFailure()) {
			return failWithCause(900, "Unexpected error.", sessionResult.getError());
		}

		if (((AuthState) sessionResult.getValue()).isLoggedIn()) {
			return failWithMessage(ErrorInfo.ANOTHER_USER_LOGGED_IN, "Another user is currently logged in on this device.");
		}

		return submitRegistration();
	}

	/**
	 * Keeps the four collaborators that every action shares, so callers only supply the
	 * per-registration email and password.
	 */
	public static class RegisterUserActionFactory {

		private final AccountCreateRequest api;
		private final SessionCache accountStore;
		private final DeviceRegistrationService profileStore;
		private final LoginStateProvider loginState;

		public RegisterUserActionFactory(AccountCreateRequest api, SessionCache accountStore,
										 DeviceRegistrationService profileStore, LoginStateProvider loginState) {

			this.api = api;
			this.accountStore = accountStore;
			this.profileStore = profileStore;
			this.loginState = loginState;
		}

		public RegisterUserAction create(String email, String password) {
			return new RegisterUserAction(api, accountStore, profileStore, loginState, email, password);
		}
	}

}
