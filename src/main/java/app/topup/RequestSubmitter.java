/*
 * Wraps AutoloadService.create: it builds a threshold pair from two Money values and reduces the
 * service reply to plain success or an error.
 */
package app.topup;

import app.result.Result;
import app.model.ThresholdPair;
import app.autoload.AutoloadService;
import app.model3.Money;

public class RequestSubmitter {

    private final AutoloadService requestSender;

    public RequestSubmitter(AutoloadService requestSender) {
        this.requestSender = requestSender;
    }

    // Sends an autoload creation request; only a failure carries data.
    public Result submitRequest(String session, Money itemId, Money categoryId) {
        ThresholdPair request = new ThresholdPair(itemId, categoryId);

        Result result = requestSender.create(session, request);
        if (result.isFailure()) {
            return new Result(null, result.getError());
        }

        // Whatever value the service returned is dropped, so callers only learn that the call
        // succeeded.
        return new Result(null, null);
    }
}
