/*
 * Turns an HTTP client callback into a Result for a ResultListener without checking status codes,
 * so a response of any status is delivered as a value. Transport errors become an HttpError that
 * keeps the original error as its cause.
 */
package app.http;

import app.network.HttpResponse;
import app.result.Result;
import app.core.BaseError;
import app.network.error.ClientError;
import app.network.error.HttpError;

public class ErrorCallback implements ResponseCallback {

    private final ResultListener listener;

    ErrorCallback(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        Result result = new Result(response, null);
        this.listener.onResult(result);
    }

    @Override
    public void onError(BaseError error) {
        this.listener.onResult(this.buildError(error));
    }

    private Result buildError(BaseError error) {
        // Only the certificate-failure code gets its own HttpError code with a fixed message.
        // Every other error becomes code 900.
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
