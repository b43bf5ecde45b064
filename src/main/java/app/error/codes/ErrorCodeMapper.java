/*
 * Turns server decline codes into PurchaseError values.
 */
package app.error.codes;

import app.core.BaseError;
import app.error2.PurchaseError;

public abstract class ErrorCodeMapper {

    /**
     * Every known code gets the same fixed help message; only the numeric code tells them apart.
     */
    private static BaseError errorFromCode(Integer errorCode) {
        return new PurchaseError(errorCode,
                "See the 'Handling Errors from the SDK' page (https://docs.example/wiki/x/JrNsAw) for information about this error.");
    }

    private static BaseError unknownError(String serverErrorCode) {
        return new PurchaseError(PurchaseError.UNKNOWN_ERROR, serverErrorCode);
    }

    /**
     * Matching is exact and case-sensitive. "CVV_FAIL" gives CVV_FAILED, while "cvv_fail" falls to
     * the default and becomes UNKNOWN_ERROR with message "cvv_fail". A null code makes the string
     * switch throw NullPointerException.
     */
    public static BaseError mapDeclineCode(String serverErrorCode) {
        // Known decline codes get their own error; any other code is passed on as the message
        return switch (serverErrorCode) {
            case "DECLINED" -> errorFromCode(PurchaseError.PAYMENT_DECLINED);
            case "AVS_FAIL" -> errorFromCode(PurchaseError.AVS_FAILED);
            case "CVV_FAIL" -> errorFromCode(PurchaseError.CVV_FAILED);
            case "EXPIRED_CARD" -> errorFromCode(PurchaseError.CARD_EXPIRED);
            case "INVALID_CARD_NUMBER" -> errorFromCode(PurchaseError.INVALID_CARD_NUMBER);
            default -> unknownError(serverErrorCode);
        };
    }

}
