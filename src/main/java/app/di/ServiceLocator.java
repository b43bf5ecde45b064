package app.di;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Holds services by type and by name. A lookup that finds nothing here asks the parent.
 * Modules are configured as they are registered, so a module can only get what was registered
 * before it.
 */
public class ServiceLocator {

    private final ServiceLocator parent;
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Map<String, Object> named = new HashMap<>();

    public ServiceLocator() {
        this(null);
    }

    public ServiceLocator(ServiceLocator parent) {
        this.parent = parent;
    }

    public <T> T get(Class<T> type) {
        if (services.containsKey(type)) {
            return type.cast(resolve(services.get(type)));
        }
        if (parent != null) {
            return parent.get(type);
        }
        throw new IllegalStateException("No service registered for " + type.getName());
    }

    public <T> T getNamed(Class<T> type, String name) {
        if (named.containsKey(name)) {
            return type.cast(resolve(named.get(name)));
        }
        if (parent != null) {
            return parent.getNamed(type, name);
        }
        throw new IllegalStateException("No " + type.getName() + " registered as \"" + name + "\"");
    }

    /**
     * A module is configured into this locator. Any other object is bound under its class, and
     * under each superclass and interface that nothing is bound to yet.
     */
    public void register(Object service) {
        if (service instanceof ComponentModule) {
            ((ComponentModule) service).configure(this);
            return;
        }
        services.put(service.getClass(), service);
        bindSupertypes(service, service.getClass());
    }

    public void registerAll(List servicesOrModules) {
        for (Object service : servicesOrModules) {
            register(service);
        }
    }

    public void add(Object service) {
        register(service);
    }

    public void provide(Object service) {
        register(service);
    }

    public void bind(Object service) {
        register(service);
    }

    public void bind(Object service, Class type) {
        services.put(type, service);
    }

    public void bindNamed(Object service, Class type, String name) {
        named.put(name, service);
    }

    public void registerNamed(Object service, Class type, String name) {
        bindNamed(service, type, name);
    }

    /** The supplier runs on every lookup of type. */
    <T> void provide(Class<T> type, Supplier<? extends T> supplier) {
        services.put(type, new Lazy(supplier));
    }

    /** The supplier runs on every lookup of name. */
    <T> void provideNamed(Class<T> type, String name, Supplier<? extends T> supplier) {
        named.put(name, new Lazy(supplier));
    }

    private void bindSupertypes(Object service, Class<?> type) {
        Class<?> superclass = type.getSuperclass();
        if (superclass != null && superclass != Object.class) {
            services.putIfAbsent(superclass, service);
            bindSupertypes(service, superclass);
        }
        for (Class<?> anInterface : type.getInterfaces()) {
            services.putIfAbsent(anInterface, service);
            bindSupertypes(service, anInterface);
        }
    }

    private static Object resolve(Object entry) {
        return entry instanceof Lazy ? ((Lazy) entry).supplier.get() : entry;
    }

    private static final class Lazy {
        private final Supplier<?> supplier;

        Lazy(Supplier<?> supplier) {
            this.supplier = supplier;
        }
    }
}
