package app.http;

import app.result.Result;

import java.util.concurrent.CompletableFuture;

/**
 * A request whose subclass sends it asynchronously; execute waits for the answer.
 */
public abstract class BaseRequest {

    protected abstract void dispatch(ResultListener listener);

    /**
     * Sends the request and blocks the calling thread until its listener has the result, so it
     * must not be called on a thread the HTTP client delivers on.
     */
    public Result execute() {
        CompletableFuture<Result> result = new CompletableFuture<>();
        dispatch(result::complete);
        return result.join();
    }
}
