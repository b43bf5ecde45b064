package app.common;

import app.core.Timing;
import app.http.ApiRequest;
import app.result.Result;
import threading.ResultCallback;

/**
 * Ensures a valid session before a broker request. One instance is shared by every sender, and
 * its checks run one at a time, so concurrent requests never register the device or log in twice:
 * a caller that waited finds the session its predecessor created.
 */
public class SessionRequest implements ApiRequest {

    private final Timing.Timer timer;
    private final CredentialProvider validator;

    /**
     * The executor is not used: the check runs on the caller's thread, which is already a worker
     * thread and may be the executor's own, where waiting for it would deadlock.
     */
    public SessionRequest(ResultCallback executor, Timing.Timer timer, CredentialProvider validator) {
        this.timer = timer;
        this.validator = validator;
    }

    /**
     * The result carries the validator's error, if any, and the milliseconds the check took as its
     * backend time.
     */
    public synchronized Result ensureSession() {
        long start = timer.start();
        Result result = validator.validate();
        return new Result(null, result.getError(), timer.elapsedMillis(start));
    }

    public Result execute() {
        return ensureSession();
    }
}
