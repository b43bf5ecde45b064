package com.google.android.gms.wallet;

/**
 * Stand-in (stubs/lib): Google Pay's IsReadyToPayRequest (play-services-wallet, not served here). The stand-in
 * {@link PaymentsClient} does not read the request JSON.
 */
public final class IsReadyToPayRequest {
    private IsReadyToPayRequest() {
    }

    public static IsReadyToPayRequest fromJson(String isReadyToPayRequestJson) {
        return new IsReadyToPayRequest();
    }
}
