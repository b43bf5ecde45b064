package app.http;

import app.result.Result;

/**
 * Receives the result of a request once it has completed.
 */
public interface ResultListener {
    void onResult(Result result);
}
