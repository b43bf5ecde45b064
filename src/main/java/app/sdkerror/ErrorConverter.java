package app.sdkerror;

import app.core.BaseError;
import app.error2.PurchaseError;

/**
 * Turns an error of a top-up step into the error the top-up reports: purchase errors are kept,
 * anything else becomes PurchaseError 900 with the original as its cause.
 */
public abstract class ErrorConverter {

    public static BaseError convert(BaseError error) {
        if (error.getDomain().equals("purchase")) {
            return error;
        }
        return new PurchaseError(900, "Unexpected error.", error);
    }
}
