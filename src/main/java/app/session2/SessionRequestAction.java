package app.session2;

import app.common.RequestOptions;
import app.common.SessionRequest;
import threading.ResultCallback;

public class SessionRequestAction extends SessionRequest {

    /**
     * Adds nothing to SessionRequest. The validator must be a SessionValidator.
     */
    public SessionRequestAction(
            ResultCallback successCallback,
            RequestOptions.Builder options,
            SessionValidator validator
    ) {
        super(successCallback, options, validator);
    }

}
