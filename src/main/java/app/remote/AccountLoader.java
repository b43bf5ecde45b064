/*
 * Builds a Fetcher from the stored pass record for a logged-in user. loadAccount checks the
 * account-based ticketing flag, then the login state, then reads the record through
 * CardRepository.loadTickets, and stops at the first failure. Each failure comes back as a Result
 * whose error is an AbtError, and success carries the new Fetcher as its value.
 */
package app.remote;

import app.config3.FeatureFlags;
import app.core.BaseError;
import app.services.LoginStateProvider;
import app.ticketing.errors.AbtError;
import dto.PassRecord;
import app.outcome.Fetcher;
import app.result.Result;
import app.auth.AuthState;

public class AccountLoader {
  private final LoginStateProvider session;
  private final CardRepository cardStore;
  private final Fetcher.FetcherFactory responseMapper;
  private final FeatureFlags validator;

  public AccountLoader(LoginStateProvider session, CardRepository cardStore, Fetcher.FetcherFactory responseMapper, FeatureFlags validator) {
    this.session = session;
    this.cardStore = cardStore;
    this.responseMapper = responseMapper;
    this.validator = validator;
  }

  /**
   * Returns a Result with neither value nor error when the user is logged in; a failed login-state
   * load is wrapped as code 900, and a logged-out state gives code 105.
   */
  private Result checkSession() {
    // Check the authentication token
    Result loginStateResult = this.session.loadLoginState();
    if (loginStateResult.isFailure())
      return unexpectedError(loginStateResult.getError());
    if (!((AuthState) loginStateResult.getValue()).isLoggedIn()) {
      return errorResponse(AbtError.ERROR_CODE_105);
    }
    return new Result(null, null);
  }

  private Result errorResponse(Integer errorCode) {
    AbtError error = new AbtError(errorCode, "See the 'Handling Errors from the SDK' page (https://wiki.example/x/JrNsAw) for information about this error.");
    return new Result(null, error);
  }

  private Result unexpectedError(BaseError sourceError) {
    AbtError error = new AbtError(Integer.valueOf(900), "Unexpected error.", sourceError);
    return new Result(null, error);
  }

  public Result loadAccount() {
    // Check the SDK supports the feature
    if (!validator.supportsAccountBasedTicketing()) {
      return errorResponse(AbtError.ERROR_CODE_109);
    }
    // Check the authentication token
    Result sessionResult = this.checkSession();
    if (sessionResult.isFailure()) {
      return sessionResult;
    }
    // Load the stored pass record
    Result dataResult = this.cardStore.loadTickets();
    if (dataResult.isFailure()) {
      // Any failure from loadTickets, including a ParseError from bad stored JSON, is reported as
      // code 900.
      return unexpectedError(dataResult.getError());
    }
    PassRecord data = (PassRecord) dataResult.getValue();
    // loadTickets succeeds with a null value when the stored entry is missing or empty, and that
    // case becomes code 108 here.
    if (data == null) {
      return errorResponse(AbtError.ERROR_CODE_108);
    }
    // Build the fetcher from the stored record
    Fetcher fetcher = responseMapper.create(data);
    return new Result(fetcher, null);
  }
}
