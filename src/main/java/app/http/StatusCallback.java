/*
 * Turns an HTTP client callback into a Result and treats statuses outside 200 to 399 as failures.
 * A rejected response becomes an HttpError whose code is the status and whose message is the body
 * text. Transport errors are mapped the same way as in ErrorCallback.
 */
package app.http;

import app.network.HttpResponse;
import app.result.Result;
import app.core.BaseError;
import app.network.error.ClientError;
import app.network.error.HttpError;

public class StatusCallback implements ResponseCallback {

    private final ResultListener listener;

    StatusCallback(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        Result result;
        // For example, a 404 with body "not found" gives HttpError(404, "not found") with no
        // cause, while a 302 is passed on as a value. The body is decoded with the platform's
        // default charset.
        if (response.getStatusCode() < 200 || response.getStatusCode() >= 400) {
            result = this.createResult(Integer.valueOf(response.getStatusCode()), new String(response.getBody()), null);
        } else {
            result = new Result(response, null);
        }

        this.listener.onResult(result);
    }

    @Override
    public void onError(BaseError error) {
        this.listener.onResult(this.buildError(error));
    }

    private Result buildError(BaseError error) {
        if (ClientError.certificateFailureCode.equals(error.getCode())) {
            return this.createResult(HttpError.certificateFailureCode, "HTTPS certificate validation failure", error);
        }

        return this.createResult(900, "Unexpected error.", error);
    }

    private Result createResult(Integer code, String message, BaseError cause) {
        HttpError error = new HttpError(code, message, cause);
        return new Result(null, error);
    }
}
