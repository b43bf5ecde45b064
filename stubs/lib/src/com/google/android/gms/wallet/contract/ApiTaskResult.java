package com.google.android.gms.wallet.contract;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in (stubs/lib): Google Pay's ApiTaskResult (play-services-wallet, not served here): the outcome of the
 * payment sheet, a {@link Status} and, on success, the result.
 */
public final class ApiTaskResult<TResult> {
    private final TResult result;
    private final Status status;

    public ApiTaskResult(TResult result, Status status) {
        this.result = result;
        this.status = status;
    }

    public TResult getResult() {
        return result;
    }

    public Status getStatus() {
        return status;
    }
}
