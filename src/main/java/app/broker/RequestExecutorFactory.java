/*
 * Creates a ConditionalProvider for each ApiRequest, pairing it with the single
 * SessionRequestAction given at construction, so every provider shares that action.
 */
package app.broker;

import app.http.ApiRequest;
import app.session2.SessionRequestAction;

public class RequestExecutorFactory {
    private final SessionRequestAction sessionRequestAction;

    public RequestExecutorFactory(SessionRequestAction sessionRequestAction2) {
        this.sessionRequestAction = sessionRequestAction2;
    }

    public ConditionalProvider create(ApiRequest apiRequest) {
        return new ConditionalProvider(apiRequest, this.sessionRequestAction);
    }
}
