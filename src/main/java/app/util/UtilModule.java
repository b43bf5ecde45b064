/*
 * Fills the service locator with shared utility objects in one configure pass. These are two
 * configurations, calendar and date providers built on the already registered Clock, hex and
 * Base64 encoders, a Kotlin Random backed by SecureRandom, formatters, checkers and a JWT parser.
 * Each object is registered under its own class except the Random, which is bound under
 * Random.class.
 */
package app.util;

import app.di.ComponentModule;
import app.di.ServiceLocator;
import java.security.SecureRandom;
import kotlin.random.PlatformRandomKt;
import kotlin.random.Random;
import time.Clock;
import token.auth.JwtParser;

public class UtilModule implements ComponentModule {

  @Override
  public void configure(ServiceLocator serviceLocator) {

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
    serviceLocator.register(new CryptoHelper.Base64Encoder());
    // The broker's nonces and message cipher draw from this source.
    serviceLocator.bind(PlatformRandomKt.asKotlinRandom(new SecureRandom()), Random.class);
    serviceLocator.register(new LocaleProvider());
    serviceLocator.register(new LuhnChecker());
    serviceLocator.register(new UtilityComponent());
    serviceLocator.register(new StreamReader());
    // TicketScreensModule looks this formatter up by class to format prices.
    serviceLocator.register(new ValueFormatter());
    serviceLocator.register(new DataStore());

    ThrowableMapper throwableMapper = new ThrowableMapper();
    serviceLocator.register(throwableMapper);
    // Read by token.auth's TokenComponentRegistrar.
    serviceLocator.register(new JwtParser());
  }
}
