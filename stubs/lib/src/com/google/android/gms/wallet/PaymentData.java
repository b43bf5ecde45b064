package com.google.android.gms.wallet;

/**
 * Stand-in (stubs/lib): Google Pay's PaymentData (play-services-wallet, not served here): what the payment sheet
 * gives back, as the Google Pay API's PaymentData JSON.
 */
public final class PaymentData {
    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData fromJson(String paymentDataJson) {
        return new PaymentData(paymentDataJson);
    }

    public String toJson() {
        return json;
    }
}
