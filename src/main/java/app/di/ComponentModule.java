package app.di;

/**
 * A group of services. ServiceLocator.register runs configure, which runs the other entry points
 * in turn, so a module overrides whichever one it uses.
 */
public interface ComponentModule {

    default void configure(ServiceLocator locator) {
        install(locator);
        register(locator);
        registerComponents(locator);
        registerHandlers(locator);
    }

    default void install(ServiceLocator locator) {
    }

    default void register(ServiceLocator locator) {
    }

    default void registerComponents(ServiceLocator locator) {
    }

    default void registerHandlers(ServiceLocator locator) {
    }
}
