/*
 * Delegates fetching, caching and error mapping to the internal job, and adds only the mapping
 * step and its parse-error handling.
 */
package app.topup;

import org.json.JSONException;

import app.error2.PurchaseError;
import app.model.TopUpInfo;
import app.net2.ParseError;
import app.payment.model.AutoloadSettings;
import app.result.Result;

/**
 * Runs the internal job and maps its TopUpInfo to AutoloadSettings. Errors from the internal job are
 * returned unwrapped.
 */
public final class GetTopUpInfoJob {

    private final GetTopUpInfoInternalJob getTopUpInfoInternalJob;
    private final TopUpInfoMapper topUpInfoFactory;

    public GetTopUpInfoJob(GetTopUpInfoInternalJob getTopUpInfoInternalJob, TopUpInfoMapper topUpInfoFactory) {
        this.getTopUpInfoInternalJob = getTopUpInfoInternalJob;
        this.topUpInfoFactory = topUpInfoFactory;
    }

    public final Result execute() {
        Result topUpInfoResult = getTopUpInfoInternalJob.execute();
        if (topUpInfoResult.isError()) {
            return new Result(null, topUpInfoResult.getError());
        }

        try {
            // The internal job's success value is a TopUpInfo, so the cast holds whenever isError
            // is false.
            AutoloadSettings topUpDetails = topUpInfoFactory.map((TopUpInfo) topUpInfoResult.getValue());
            return new Result(topUpDetails, null);
        } catch (Exception e) {
            // The mapper can throw JSONException without declaring it
            if (!(e instanceof JSONException)) {
                // Because the try block declares no checked exceptions, only unchecked exceptions
                // reach this rethrow and propagate to the caller instead of becoming a Result.
                throw e;
            }

            // A JSONException becomes code 900 with the help message and a ParseError cause,
            // whereas the internal job's own parse errors carry "Unexpected error.".
            ParseError parseError = new ParseError(e.getMessage());
            PurchaseError error = new PurchaseError(
                900,
                "See the 'Handling Errors from the SDK' page (https://docs.example/sdk-errors) for information about this error.",
                parseError
            );

            return new Result(null, error);
        }
    }
}
