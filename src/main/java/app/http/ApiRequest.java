package app.http;

import app.result.AccountSource;
import app.result.Result;

/**
 * Joins request types with AccountSource; send and get are execute under the names its callers use.
 */
public interface ApiRequest extends AccountSource {

    default Result send() {
        return execute();
    }

    default Result get() {
        return execute();
    }
}
