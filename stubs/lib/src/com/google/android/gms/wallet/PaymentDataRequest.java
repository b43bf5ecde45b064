package com.google.android.gms.wallet;

/**
 * Stand-in (stubs/lib): Google Pay's PaymentDataRequest (play-services-wallet, not served here). The stand-in
 * {@link PaymentsClient} does not read the request JSON.
 */
public final class PaymentDataRequest {
    private PaymentDataRequest() {
    }

    public static PaymentDataRequest fromJson(String paymentDataRequestJson) {
        return new PaymentDataRequest();
    }
}
