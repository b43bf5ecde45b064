package model;

/**
 * The outcome of a login, as the server's reason names it.
 */
public enum LoginResult {
    SUCCESS,
    FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE,
    FAILED;

    /**
     * The constant named by the reason; a null or unknown reason gives FAILED.
     */
    public static LoginResult fromReason(String reason) {
        for (LoginResult result : values()) {
            if (result.name().equals(reason)) {
                return result;
            }
        }
        return FAILED;
    }
}
