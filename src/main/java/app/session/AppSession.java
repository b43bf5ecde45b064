/*
 * A PaymentContext subtype that also carries a ThemeHolder and a ViewStyler; its constructor is
 * private, so sessions are built only through the nested Factory, which gives the same pair to
 * every session it creates.
 */
package app.session;

import app.payment3.PaymentContext;
import app.theme.SessionState;
import app.ui2.ThemeHolder;
import app.ui2.ViewStyler;
import presenter.PresentedDialog;

public class AppSession extends PaymentContext {
    private final ThemeHolder config2;
    private final ViewStyler options;

    /**
     * The state is fetched from the holder on every call and is not kept in the session.
     */
    SessionState getState() {
        return config2.getCounters();
    }

    ViewStyler getOptions() {
        return options;
    }

    private AppSession(DisclaimerDialog dialog, ThemeHolder config, ViewStyler options) {
        super(dialog);
        this.config2 = config;
        this.options = options;
    }


    public static class Factory extends PaymentContext.Factory {
        private final ThemeHolder config;
        private final ViewStyler options;

        public Factory(ThemeHolder config, ViewStyler options) {
            this.config = config;
            this.options = options;
        }

        @Override
        public PaymentContext create(PresentedDialog dialog) {
            // The cast throws ClassCastException when the dialog is not a DisclaimerDialog;
            // otherwise the call goes to the overload below and not back to this method.
            return create((DisclaimerDialog) dialog);
        }

        public AppSession create(DisclaimerDialog dialog) {
            return new AppSession(dialog, config, options);
        }
    }
}
