package app.remote;

import kotlinruntime.Intrinsics;

/**
 * Holds one EmvOptionsFactory, fixed for the holder's lifetime.
 */
public final class EmvOptionsHolder {

    private final EmvOptionsFactory associateEMVCardPaymentOptionsFactory;

    public EmvOptionsHolder(EmvOptionsFactory associateEMVCardPaymentOptionsFactory) {
        Intrinsics.e(associateEMVCardPaymentOptionsFactory, "associateEMVCardPaymentOptionsFactory");
        this.associateEMVCardPaymentOptionsFactory = associateEMVCardPaymentOptionsFactory;
    }
}
