package com.google.android.gms.wallet;

/**
 * Test code only: sets what the Google Pay stand-in (stubs/lib PaymentsClient) answers.
 */
public final class GooglePayForTests {

    private GooglePayForTests() {
    }

    /** What isReadyToPay answers from now on (false at first). */
    public static void setReadyToPay(boolean ready) {
        PaymentsClient.readyToPay = ready;
    }

    /** The PaymentData JSON the payment sheet gives from now on; null (the default) cancels the sheet. */
    public static void setPaymentData(String json) {
        PaymentsClient.paymentDataJson = json;
    }
}
