/*
 * Writes the emulated secure ANDROID_ID setting and checks what AndroidDeviceIdSupplier reports. A
 * distinct id passes through unchanged, while null and the two listed values all come back as the
 * same fixed id.
 */
package app.device;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidDeviceIdSupplierTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The setting is written before a new supplier is built on each call, so every supplier reads
     * the value just stored.
     */
    private String deviceIdFor(String androidId) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        return new AndroidDeviceIdSupplier(context).getDeviceId();
    }

    @Test
    public void keepsARealIdAndReplacesMissingOrSharedPlaceholderIds() {
        assertEquals("a1b2c3d4e5f60718", deviceIdFor("a1b2c3d4e5f60718"));
        assertEquals("9264d56f6e1ec41e", deviceIdFor(null));
        assertEquals("9264d56f6e1ec41e", deviceIdFor("9774d56d682e549c"));
        assertEquals("9264d56f6e1ec41e", deviceIdFor("1234567890ABCDEF"));
    }
}
