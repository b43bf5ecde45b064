package app.result;

import app.core.BaseError;

/**
 * Builds failed Results for a job of the given error domain ("abt", "purchase", ...). The domain
 * names the area reporting the failure; the error is kept as given.
 */
public final class ResultFactory {

    private ResultFactory() {
    }

    public static Result failure(BaseError error, String domain) {
        return new Result(null, error);
    }
}
