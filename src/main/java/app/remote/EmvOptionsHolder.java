/*
 * Wraps one EmvOptionsFactory given at construction and keeps it in a final field; a Kotlin null
 * check in the constructor rejects a null factory.
 */
package app.remote;

import kotlin.jvm.internal.Intrinsics;

public final class EmvOptionsHolder {

    private final EmvOptionsFactory associateEMVCardPaymentOptionsFactory;

    public EmvOptionsHolder(EmvOptionsFactory associateEMVCardPaymentOptionsFactory) {
        Intrinsics.checkNotNullParameter(associateEMVCardPaymentOptionsFactory, "associateEMVCardPaymentOptionsFactory");
        this.associateEMVCardPaymentOptionsFactory = associateEMVCardPaymentOptionsFactory;
    }
}
