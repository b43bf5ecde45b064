package app.theme;

import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.ticket.activation.TicketActivator;
import app.ui2.ThemeHolder;

public class ThemeModule implements ComponentModule {

    private final ThemeHolder theme;

    public ThemeModule(ThemeHolder theme) {
        this.theme = theme;
    }

    @Override
    public void configure(ServiceLocator locator) {
        // The holder the SDK was built with, so what is set on it is seen by every lookup.
        locator.register(theme);
        theme.setActivator(locator.get(TicketActivator.class));
    }
}
