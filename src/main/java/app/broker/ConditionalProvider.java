/*
 * Runs a wrapped request only after the session precondition succeeds; a failed precondition is
 * returned as a failure result carrying its error, and the delegate is then never executed.
 */
package app.broker;

import app.http.ApiRequest;
import app.session2.SessionRequestAction;
import app.result.Result;

public class ConditionalProvider implements ApiRequest {

    private final ApiRequest delegate;
    private final SessionRequestAction precondition;

    ConditionalProvider(ApiRequest delegate, SessionRequestAction precondition) {

        this.delegate = delegate;
        this.precondition = precondition;
    }

    @Override
    public Result execute() {

        Result response = this.precondition.ensureSession();

        if (response.isFailure()) {

            return new Result(null, response.getError());
        }

        return this.delegate.execute();
    }
}
