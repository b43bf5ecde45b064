package app.core2;

import app.base.CoreService;
import app.locator.ServiceLocator;

class ServiceBinding {
    private final ServiceLocator registry;
    private final CoreService defaultService;

    ServiceBinding(ServiceLocator registry) {
        this.registry = registry;
        // CoreService is resolved once, here, so it must be registered before this binding is
        // created.
        this.defaultService = (CoreService) registry.get(CoreService.class);
    }
}
