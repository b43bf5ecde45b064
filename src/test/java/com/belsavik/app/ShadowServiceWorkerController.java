/*
 * Under Robolectric, replaces the platform's static getInstance with one shared controller. That
 * controller's settings getter returns null and its client setter does nothing, so code that asks
 * for the controller gets an object instead of an exception.
 */
package com.belsavik.app;

import android.webkit.ServiceWorkerClient;
import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Robolectric has no WebView provider: ServiceWorkerController.getInstance() throws. Capacitor's Bridge calls it. */
@Implements(ServiceWorkerController.class)
public class ShadowServiceWorkerController {
    /**
     * One instance serves every caller, and callers must cope with getServiceWorkerWebSettings
     * returning null.
     */
    private static final ServiceWorkerController NOOP = new ServiceWorkerController() {
        @Override public ServiceWorkerWebSettings getServiceWorkerWebSettings() { return null; }
        @Override public void setServiceWorkerClient(ServiceWorkerClient client) {}
    };

    @Implementation
    protected static ServiceWorkerController getInstance() {
        return NOOP;
    }
}
