/*
 * Passes the callback, timer and validator straight to SessionRequest, narrowing the validator
 * type to SessionValidator.
 */
package app.session2;

import app.common.SessionRequest;
import app.core.Timing;
import threading.ResultCallback;

public class SessionRequestAction extends SessionRequest {

    public SessionRequestAction(
            ResultCallback successCallback,
            Timing.Timer options,
            SessionValidator validator
    ) {
        super(successCallback, options, validator);
    }

}
