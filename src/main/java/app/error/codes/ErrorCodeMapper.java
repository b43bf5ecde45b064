package app.error.codes;

import app.api.SdkError;
import app.error.CodedError;

public abstract class ErrorCodeMapper {

    /**
     * Every mapped error carries the same generic message; only the code tells them apart.
     */
    private static SdkError errorFromCode(Integer errorCode) {
        return new CodedError(errorCode,
                "See the 'Handling Errors from the SDK' page (https://docs.example/wiki/x/JrNsAw) for information about this error.");
    }

    private static SdkError unknownError(String serverErrorCode) {
        return new CodedError(CodedError.UNKNOWN_ERROR, serverErrorCode);
    }

    /**
     * A null code throws NullPointerException from the switch and never reaches the default
     * branch.
     */
    public static SdkError mapDeclineCode(String serverErrorCode) {
        // Known decline codes get their own error; any other code is passed on as the message
        return switch (serverErrorCode) {
            case "DECLINED" -> errorFromCode(CodedError.PAYMENT_DECLINED);
            case "AVS_FAIL" -> errorFromCode(CodedError.AVS_FAILED);
            case "CVV_FAIL" -> errorFromCode(CodedError.CVV_FAILED);
            case "EXPIRED_CARD" -> errorFromCode(CodedError.CARD_EXPIRED);
            case "INVALID_CARD_NUMBER" -> errorFromCode(CodedError.INVALID_CARD_NUMBER);
            default -> unknownError(serverErrorCode);
        };
    }

}
