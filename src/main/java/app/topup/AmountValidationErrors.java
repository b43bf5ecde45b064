/*
 * Checks a long amount against an inclusive range and returns a PurchaseError for the first check
 * that fails, or null when the amount passes.
 */
package app.topup;

import app.core.BaseError;
import app.error2.PurchaseError;

class AmountValidationErrors {

    private BaseError validationError(Integer code) {
        return new PurchaseError(code,
                "See the 'Handling Errors from the SDK' page (https://wiki.example/wiki/x/JrNsAw) for information about this error.");
    }

    /**
     * The checks run in order: above Integer.MAX_VALUE gives 155, then above the upper limit gives
     * 150, then below the lower limit gives 151. An amount equal to either limit passes, so 500
     * against 1000..10000 gives 151.
     */
    BaseError validateAmount(long amount, long lowerLimit, long upperLimit) {
        if (amount > Integer.MAX_VALUE) {
            return validationError(PurchaseError.ERROR_CODE_155);
        }
        if (amount > upperLimit) {
            return validationError(PurchaseError.ERROR_CODE_150);
        }
        if (amount < lowerLimit) {
            return validationError(PurchaseError.ERROR_CODE_151);
        }
        return null;
    }
}
