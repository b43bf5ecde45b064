/*
 * Logs a user in and turns the outcome into a Result holding either a LoginResponse or an
 * ErrorInfo2. login loads the stored login state and refuses if a different user is logged in. It
 * then sends the username and password to the remote or local login service. A service failure is
 * mapped to account-login errors. A response goes to processLoginResponse, which on success saves
 * the token, registers the device and dispatches a login event, in that order.
 */
package app.login;

import app.login.LoginService;
import app.login.RemoteLoginService;
import app.auth.AuthenticationResponse;
import app.auth.DeviceSwitchInfo;
import app.auth.LoginRequest;
import app.auth.ServerResponse;
import app.broker.ErrorBuilder;
import app.codes.StateCodes;
import app.config2.SessionCache;
import app.core.BaseError;
import app.error.ErrorInfo2;
import events.Dispatcher;
import events.LoginEvent;
import app.registration.DeviceRegistration.DeviceRegistrationService;
import app.result.Result;
import app.services.LoginStateProvider;
import app.auth.AuthState;
import auth.Credentials;
import model.DeviceSwitch;
import model.LoginResponse;
import model.LoginResult;
import auth.AuthToken;

/**
 * LoginManager is a class that controls the login of users
 */
public class LoginManager {

    private final DeviceRegistrationService deviceRegistrationService;
    private final RemoteLoginService remoteLoginService;
    private final LoginService localLoginService;
    /**
     * Its lock serializes token saving with the device registration and login event that follow in
     * processLoginResponse.
     */
    private final SessionCache tokenStore;
    private final LoginStateProvider sessionManager;
    /**
     * Receives the LoginEvent sent after a successful device registration.
     */
    private final Dispatcher sessionStore;

    public LoginManager(LoginService localLoginService, RemoteLoginService remoteLoginService, DeviceRegistrationService deviceRegistrationService,
                        SessionCache tokenStore, LoginStateProvider sessionManager, Dispatcher sessionStore) {
        this.localLoginService = localLoginService;
        this.remoteLoginService = remoteLoginService;
        this.deviceRegistrationService = deviceRegistrationService;
        this.tokenStore = tokenStore;
        this.sessionManager = sessionManager;
        this.sessionStore = sessionStore;
    }

    // Get result from calling the authentication service (AlternateLoginManager uses it too)
    Result processLoginResponse(AuthenticationResponse response) {
        String accountId = response.getAccountId();
        String username = response.getUsername();
        String emailAddress = response.getEmailAddress();

        ServerResponse serverResponse = response.getServerResponse();
        // Only SUCCESS and the account-on-another-device reason get their own handling; every
        // other reason falls to the default branch.
        LoginResult result = LoginResult.fromReason(serverResponse.getReason());

        switch (result) {
            case SUCCESS:
                // The lock is held until registerDevice returns, so the token save, registration
                // and login event cannot interleave with other code that synchronizes on the same
                // lock.
                synchronized (tokenStore.getLock()) {
                    AuthToken token = new AuthToken(response.getTokenInfo().getToken(), response.getTokenInfo().getExpiresAt());
                    Result saveResult = tokenStore.saveToSecondary(token);
                    // If saving fails, no device registration or login event happens, and the save
                    // error is kept as the cause.
                    if (saveResult.isFailure()) {
                        return errorResultWithCause(ErrorInfo2.TOKEN_SAVE_FAILED, "Failed saving the authentication token", saveResult.getError());
                    }

                    return registerDevice(username, accountId, emailAddress);
                }

            case FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE:
                return deviceSwitchFailure(username, accountId, emailAddress, serverResponse);

            // Any other reason, failure reasons included, is reported as an error with the raw
            // reason text appended.
            default:
                return errorResult(ErrorInfo2.UNEXPECTED_SERVER_RESPONSE, "Unexpected reason in the server response: "
                        + serverResponse.getReason());

        }
    }

    /**
     * Returns a non-error Result for an account bound to another device, so callers must check the
     * LoginResult inside the response, not isFailure, to detect this case.
     */
    private Result deviceSwitchFailure(String username, String accountId, String emailAddress, ServerResponse serverResponse) {
        DeviceSwitchInfo switchInfo = serverResponse.getDeviceSwitchInfo();
        // Without switch info no DeviceSwitch can be built, so the case becomes an error instead.
        if (switchInfo == null) {
            return errorResult(ErrorInfo2.MISSING_DEVICE_SWITCH_INFO, "Device switch information missing from server response.");
        }

        Credentials credentials = new Credentials(username, accountId, emailAddress);

        DeviceSwitch deviceSwitch = new DeviceSwitch(switchInfo);
        LoginResponse loginResponse = new LoginResponse(deviceSwitch, LoginResult.FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE, credentials);

        return new Result(loginResponse, null);

    }

    // internal error
    private Result failure(ErrorInfo2 error) {
        // Every error path ends here, with the value always null when an error is set.
        return new Result(null, error);
    }

    private Result errorResult(Integer reason, String description) {
        return failure(new ErrorInfo2(reason, description, null));
    }

    private Result errorResultWithCause(Integer reason, String description, BaseError cause) {
        return failure(new ErrorInfo2(reason, description, cause));
    }


    // takes into account errors returned by the user service
    private Result userServiceErrorResult(BaseError cause) {
        // Maps user-service errors by state code: STATE_11 to invalid credentials, STATE_7 to a
        // blocked user and STATE_10 to a generic user-service error; codes outside these mappings
        // are left to ErrorBuilder.toError.
        ErrorBuilder builder = new ErrorBuilder.ErrorBuilderStep("account.login")
                .addMapping("UserServiceError", StateCodes.STATE_11,
                        "account.login", ErrorInfo2.INVALID_CREDENTIALS, "Username or password is invalid.")
                .addMapping("UserServiceError", StateCodes.STATE_7,
                        "account.login", ErrorInfo2.USER_BLOCKED, "User is blocked")
                .addMapping("UserServiceError", StateCodes.STATE_10,
                        "account.login", ErrorInfo2.USER_SERVICE_ERROR,
                        "See the 'Handling Errors from the SDK' page (https://docs.example/wiki/handling-errors) for information about this error.")
                .build();

        return new Result(null, builder.toError(cause));
    }


    /**
     * Announces the login by dispatching a LoginEvent that wraps a new AuthState built from the
     * credentials.
     */
    private void saveSession(Credentials credentials) {

        // first: generate the login event
        LoginEvent event = new LoginEvent(new AuthState(credentials));

        // Dispatch the event
        sessionStore.dispatch(event);
    }

    /**
     * Runs with the token lock held; the SUCCESS response is built and the login event sent only
     * after registration succeeds.
     */
    private Result registerDevice(String username, String accountId, String emailAddress) {
        Credentials credentials = new Credentials(username, accountId, emailAddress);

        // perform the registration
        Result result = deviceRegistrationService.register(credentials).get();
        if (result.isFailure()) {
            // A registration failure keeps the registration error as its cause, and no login event
            // is sent.
            return errorResultWithCause(900, "Unexpected error.", result.getError());
        }
        // The device was successfully registered

        LoginResponse loginResponse = new LoginResponse(null, LoginResult.SUCCESS, credentials);

        saveSession(credentials);

        return new Result(loginResponse, null);

    }

    /**
     * Log in a user with the given username and password.
     *
     * @param username  the user name
     * @param password  the password
     * @param newDevice whether the remote login service is used instead of the local one
     * @return the login result or the error
     */
    public Result login(String username, String password, boolean newDevice) {
        // The stored login state decides whether this login may go ahead.
        Result result = sessionManager.loadLoginState();

        if (result.isFailure()) {
            // the current login state could not be loaded
            return errorResultWithCause(900, "Unexpected error.", result.getError());
        }

        // currentLoginState: info about the current user
        AuthState currentLoginState = (AuthState) result.getValue();

        // The user is trying to log in while another user is logged in
        if (currentLoginState.isLoggedIn() && !currentLoginState.getCredentials().getUsername().equals(username)) {
            // The username comparison is exact, so logging in again as the user who is already
            // logged in is allowed through.
            return errorResult(ErrorInfo2.ANOTHER_USER_LOGGED_IN, "Another user is currently logged in. Please log out and retry.");
        }
        LoginRequest request = new LoginRequest();
        request.setUsername(username);
        request.setPassword(password);

        // newDevice picks the remote service, otherwise the local one; get() yields the call's
        // Result before it is checked.
        Result loginResult = (newDevice ? remoteLoginService.login(request) : localLoginService.login(request)).get();
        if (loginResult.isFailure()) {
            // failed to login
            return userServiceErrorResult(loginResult.getError());
        } else {
            // A successful result's value is cast to AuthenticationResponse, so any other value
            // type throws here.
            return processLoginResponse(((AuthenticationResponse) loginResult.getValue()));
        }
    }
}
