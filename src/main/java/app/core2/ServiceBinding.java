/*
 * Holds only a ServiceLocator reference and offers no methods.
 */
package app.core2;

import app.di.ServiceLocator;

class ServiceBinding {
    private final ServiceLocator registry;

    ServiceBinding(ServiceLocator registry) {
        this.registry = registry;
    }
}
