package com.google.android.gms.wallet.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.PaymentData;

/**
 * Stand-in (stubs/lib): Google Pay's TaskResultContracts (play-services-wallet, not served here).
 */
public final class TaskResultContracts {

    private TaskResultContracts() {
    }

    /**
     * The contract that launches the payment sheet for a loadPaymentData task and gives its outcome. The stand-in
     * PaymentsClient's tasks are always complete, so the outcome is always known at launch: a success with the
     * PaymentData, or the status of the failure (CANCELED when the sheet was cancelled). No activity is started.
     */
    public static class GetPaymentDataResult extends ActivityResultContract<Task<PaymentData>, ApiTaskResult<PaymentData>> {

        @Override
        public Intent createIntent(Context context, Task<PaymentData> input) {
            throw new UnsupportedOperationException("The Google Pay sheet is not available in this build");
        }

        @Override
        public ApiTaskResult<PaymentData> parseResult(int resultCode, Intent intent) {
            return new ApiTaskResult<>(null, new Status(CommonStatusCodes.CANCELED));
        }

        @Override
        public SynchronousResult<ApiTaskResult<PaymentData>> getSynchronousResult(Context context, Task<PaymentData> input) {
            ApiTaskResult<PaymentData> outcome;
            try {
                outcome = new ApiTaskResult<>(input.getResult(ApiException.class), new Status(CommonStatusCodes.SUCCESS));
            } catch (ApiException e) {
                outcome = new ApiTaskResult<>(null, e.getStatus());
            }
            return new SynchronousResult<>(outcome);
        }
    }
}
