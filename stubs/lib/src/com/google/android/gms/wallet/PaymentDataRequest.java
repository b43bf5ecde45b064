package com.google.android.gms.wallet;

/**
 * Stand-in (stubs/lib): Google Pay's PaymentDataRequest (play-services-wallet, not served here). It keeps the
 * request JSON as given; the stand-in {@link PaymentsClient} does not read it.
 */
public final class PaymentDataRequest {
    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String paymentDataRequestJson) {
        return new PaymentDataRequest(paymentDataRequestJson);
    }

    public String toJson() {
        return json;
    }
}
