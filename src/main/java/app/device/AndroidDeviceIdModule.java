/*
 * Builds an AndroidDeviceIdSupplier from the Context held since construction and hands it to the
 * ServiceLocator through provide each time register is called.
 */
package app.device;

import android.content.Context;

import app.di.ComponentModule;
import app.di.ServiceLocator;

public class AndroidDeviceIdModule implements ComponentModule {
    private final Context context;

    public AndroidDeviceIdModule(Context context) {
        this.context = context;
    }

    @Override
    public void register(ServiceLocator locator) {
        AndroidDeviceIdSupplier supplier = new AndroidDeviceIdSupplier(context);

        locator.provide(supplier);
    }
}
