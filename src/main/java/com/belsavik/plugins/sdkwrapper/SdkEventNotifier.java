/*
 * Forwards SDK bridge events to the Capacitor plugin as named notifications, turning each event's
 * JSON into a JSObject. Any JSONException from that conversion goes back to the caller.
 */
package com.belsavik.plugins.sdkwrapper;

import app.bridge.RefundPreviewEvent;
import app.bridge.ToastEvent;

import com.getcapacitor.JSObject;

import org.json.JSONException;

public final class SdkEventNotifier {
    private final CapacitorPluginSDKWrapperPlugin plugin;

    public SdkEventNotifier(CapacitorPluginSDKWrapperPlugin plugin) {
        this.plugin = plugin;
    }

    public final void notifyRefundPreview(RefundPreviewEvent refundPreviewEvent)
            throws JSONException {
        this.plugin.notify("refundPreview", JSObject.fromJSONObject(refundPreviewEvent.toJson()));
    }

    public final void notifyToast(ToastEvent toastEvent) throws JSONException {
        // Differs from notifyRefundPreview only in the event name and type.
        this.plugin.notify("toast", JSObject.fromJSONObject(toastEvent.toJson()));
    }
}
