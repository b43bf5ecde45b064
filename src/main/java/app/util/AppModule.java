package app.util;

import di.ComponentModule;
import di.ServiceLocator;
import time.Clock;
import token.auth.ErrorConverter;

public class AppModule implements ComponentModule {

  @Override
  public void configure(ServiceLocator serviceLocator) {

    // The same configuration instance is registered and later passed to ErrorConverter.
    Configurations.Configuration configuration = Configurations.primary();
    serviceLocator.register(configuration);
    serviceLocator.register(Configurations.secondary());
    serviceLocator.register(new CoreComponent());
    // Clock has to be registered before configure runs. Both providers read the same Clock.
    CalendarProvider calendarProvider = new CalendarProvider((Clock) serviceLocator.get(Clock.class));
    serviceLocator.register(calendarProvider);
    DateProvider dateProvider = new DateProvider((Clock) serviceLocator.get(Clock.class));
    serviceLocator.register(dateProvider);
    serviceLocator.register(HexFactory.newEmptyHolder());
    serviceLocator.register(HexFactory.newHexEncoder());
    serviceLocator.register(new LocaleProvider());
    serviceLocator.register(new LuhnChecker());
    serviceLocator.register(new UtilityComponent());
    serviceLocator.register(new StreamReader());
    serviceLocator.register(new ValueFormatter());

    // The registered mapper is the same instance the ErrorConverter uses.
    ThrowableMapper throwableMapper = new ThrowableMapper();
    serviceLocator.register(throwableMapper);
    serviceLocator.register(new ErrorConverter(configuration, throwableMapper));
  }
}
