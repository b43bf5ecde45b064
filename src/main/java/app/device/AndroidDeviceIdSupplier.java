/*
 * Reads the platform's ANDROID_ID secure setting and returns it unchanged unless the check below
 * swaps it for one constant value.
 */
package app.device;

import android.content.Context;
import android.provider.Settings;

public class AndroidDeviceIdSupplier {

    private final Context context;

    /**
     * Package-private, so suppliers can only be created inside app.device, as
     * AndroidDeviceIdModule does.
     */
    AndroidDeviceIdSupplier(Context context) {
        this.context = context;
    }

    public String getDeviceId() {
        String deviceId = Settings.Secure.getString(
            context.getContentResolver(),
            Settings.Secure.ANDROID_ID
        );
        
        // Missing or known shared placeholder IDs are replaced by a fixed fallback ID
        if (deviceId == null || deviceId.equals("9774d56d682e549c") || deviceId.equals("1234567890ABCDEF")) {
            // Every device taking this branch reports this same value, so callers cannot tell
            // those devices apart by ID.
            return "9264d56f6e1ec41e";
        }
        
        return deviceId;
    }
}
