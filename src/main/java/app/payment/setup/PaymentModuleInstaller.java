/*
 * Registers one SessionRequestBuilder in the service locator. It is built from the calendar, app
 * id, locale, device info and date providers, which install looks up in that same locator when it
 * runs.
 */
package app.payment.setup;

import app.di.ComponentModule;
import app.di.ServiceLocator;

import app.auth.credentials.AppIdProvider;
import app.device.DeviceInfoSource;
import app.session3.SessionRequestBuilder;
import app.util.CalendarProvider;
import app.util.LocaleProvider;
import app.util.DateProvider;

public class PaymentModuleInstaller implements ComponentModule {
    @Override
    public void install(ServiceLocator loc) {
        loc.register(new SessionRequestBuilder(
            loc.get(CalendarProvider.class),
            loc.get(AppIdProvider.class),
            loc.get(LocaleProvider.class),
            loc.get(DeviceInfoSource.class),
            loc.get(DateProvider.class)
        ));
    }
}
