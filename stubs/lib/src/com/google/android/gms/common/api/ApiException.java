package com.google.android.gms.common.api;

/**
 * Stand-in (stubs/lib): Google Play services' ApiException (play-services-basement): a failed call, with its
 * {@link Status}.
 */
public class ApiException extends Exception {
    protected final Status mStatus;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.mStatus = status;
    }

    public Status getStatus() {
        return mStatus;
    }
}
