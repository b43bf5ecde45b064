/*
 * Abstract base that holds the presented dialog it was built with; its nested Factory creates
 * contexts from a dialog.
 */
package app.payment3;

import presenter.PresentedDialog;

public abstract class PaymentContext {
    private final PresentedDialog config;

    protected PaymentContext(PresentedDialog config) {
        this.config = config;
    }

    public static abstract class Factory {
        public abstract PaymentContext create(PresentedDialog<?, ?> dialog);
    }
}
