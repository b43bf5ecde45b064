/*
 * Keeps the ServiceLocator given at construction for subclasses to use.
 */
package app.di;

public abstract class ModuleBase {
    protected final ServiceLocator registry;

    public ModuleBase(ServiceLocator registry) {
        this.registry = registry;
    }
}
