package com.google.android.gms.common.api;

/**
 * Stand-in (stubs/lib): Google Play services' Status (play-services-basement): a status code from
 * {@link CommonStatusCodes} and an optional message. Used by the Google Pay stand-in (com.google.android.gms.wallet).
 */
public final class Status {
    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
