package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in (stubs/lib): Google Pay's PaymentsClient (play-services-wallet, which is not served here; the real
 * client binds to Google Play services on the device). There is no Google Pay here: the client answers "not ready
 * to pay", and the payment sheet is cancelled at once (the task fails with CommonStatusCodes.CANCELED), so no
 * payment data is ever returned. Only test code changes that (it lies among the tests: GooglePayForTests sets the two
 * package fields). The tasks it returns are already complete.
 */
public class PaymentsClient {
    // Set only by test code in this package (src/test: GooglePayForTests).
    static volatile boolean readyToPay = false;
    static volatile String paymentDataJson = null;

    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        String json = paymentDataJson;
        if (json == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        return Tasks.forResult(PaymentData.fromJson(json));
    }
}
