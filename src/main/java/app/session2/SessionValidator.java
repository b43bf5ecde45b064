/*
 * Checks that the session is still usable and, when it is not, runs AuthFlow to sign in again.
 * Errors from either step are passed on unchanged, and success carries no value.
 */
package app.session2;

import app.auth2.AuthChecker;
import app.common.CredentialProvider;
import app.result.Result;

public class SessionValidator implements CredentialProvider {

    private final AuthChecker sessionSource;
    private final AuthFlow refresher;

    public SessionValidator(AuthChecker sessionSource, AuthFlow refresher) {
        this.sessionSource = sessionSource;
        this.refresher = refresher;
    }

    @Override
    public Result validate() {
        Result result = sessionSource.checkAccess();
        if (result.isFailure()) {
            return new Result(null, result.getError());
        }

        Boolean valid = (Boolean) result.getValue();
        // A null value counts as invalid, so it also triggers the refresh.
        if (Boolean.TRUE.equals(valid)) {
            return new Result(null, null);
        }

        Result refreshResult = refresher.run();
        if (refreshResult.isFailure()) {
            return new Result(null, refreshResult.getError());
        }

        return new Result(null, null);
    }

}
