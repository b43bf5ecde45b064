package com.google.android.gms.wallet;

/**
 * Stand-in (stubs/lib): Google Pay's IsReadyToPayRequest (play-services-wallet, not served here). It keeps the
 * request JSON as given; the stand-in {@link PaymentsClient} does not read it.
 */
public final class IsReadyToPayRequest {
    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String isReadyToPayRequestJson) {
        return new IsReadyToPayRequest(isReadyToPayRequestJson);
    }

    public String toJson() {
        return json;
    }
}
