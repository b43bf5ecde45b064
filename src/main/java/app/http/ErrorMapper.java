/*
 * Translates a network error into an error of this mapper's own source, using a table from server
 * error-code strings to client codes that the Builder fills. mapError walks the cause chain
 * looking for an HTTP conflict error from the network.http source whose JSON details carry a known
 * errorCode. If none is found, the result is the original error wrapped as code 200.
 */
package app.http;

import app.core.BaseError;
import app.network.error.HttpError;
import app.util.ImmutableMapUtils;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorMapper {
    private final String source;
    private final Map errorCodes;

    ErrorMapper(String source, Map errorCodes) {
        this.source = source;
        this.errorCodes = ImmutableMapUtils.unmodifiableCopy(errorCodes);
    }

    private boolean isNetworkError(BaseError error) {
        return HttpError.conflictCode.equals(error.getCode()) && "network.http".equals(error.getSource());
    }

    private BaseError wrapNetworkError(BaseError error) {
        return new BaseError(this.source, Integer.valueOf(200), "Underlying network error.", error);
    }

    public BaseError mapError(BaseError error) {
        BaseError currentError = error;

        // The first match down the chain wins; qualifying errors with a missing or unknown
        // errorCode are skipped. For example, after putErrorCode("X", 5), a chain A then B, where
        // B qualifies and has details {"errorCode":"X"}, yields code 5 with B as the cause.
        while (currentError != null) {
            if (isNetworkError(currentError)) {
                try {
                    JSONObject details = new JSONObject(currentError.getDetails());

                    if (details.has("errorCode")) {
                        String errorCode = details.getString("errorCode");
                        Integer clientErrorCode = (Integer)this.errorCodes.get(errorCode);

                        if (clientErrorCode != null) {
                            return new BaseError(this.source, clientErrorCode, "See the 'Handling Errors from the SDK' page (https://wiki.example/x/JrNsAw) for information about this error.", currentError);
                        }
                    }

                } catch (JSONException e) {
                    // Unparsable details end the walk at once. The top-level error is wrapped, not
                    // the one whose details failed to parse.
                    return wrapNetworkError(error);
                }
            }

            currentError = currentError.getCause();
        }

        return wrapNetworkError(error);
    }

    public static class Builder {
        private final String source;
        private final Map errorCodes;

        public Builder(String source) {
            this.source = source;
            this.errorCodes = new HashMap();
        }

        public Builder putErrorCode(String code, Integer mappedCode) {
            // Putting the same code again replaces the earlier mapping.
            this.errorCodes.put(code, mappedCode);
            return this;
        }

        public ErrorMapper build() {
            return new ErrorMapper(source, errorCodes);
        }
    }
}
