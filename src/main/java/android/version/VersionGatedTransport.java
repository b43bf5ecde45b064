/*
 * Picks the transport from the platform API level. transport() returns a new WebSocketTransport on
 * level 34 or later, or when the level can't be read, and otherwise the base class's transport.
 * The level is read once, in the nested SdkVersion's static initializer, and shared through its
 * SDK_INT field.
 */
package android.version;

import java.lang.reflect.Field;

import kotlin.random.Random;
import sockettransport.WebSocketTransport;
import transport.BaseTransport;

public class VersionGatedTransport extends BaseTransport {

    // An unknown SDK level counts as new enough
    private final boolean isAtLeast(final int apiLevel) {

        final Integer sdkInt = SdkVersion.SDK_INT;

        return sdkInt == null || sdkInt >= apiLevel;
    }

    @Override
    public Random transport() {

        if(isAtLeast(34)) {
            return new WebSocketTransport();
        }

        return super.transport();
    }

    private static final class SdkVersion {

        public static final SdkVersion INSTANCE = new SdkVersion();

        // Build.VERSION.SDK_INT read by reflection; null when unavailable or not positive
        public static final Integer SDK_INT;

        static {

            Integer value;
            try {
                // Looking the class up by name lets this run where android.os.Build$VERSION can't
                // be loaded; any Throwable from the lookup ends at the catch below and gives null.
                Class<?> build = Class.forName("android.os.Build$VERSION");
                Field field = build.getField("SDK_INT");
                Object raw = field.get(null);
                // A field value that isn't an Integer is treated like a failed read.
                if (raw instanceof Integer) {
                    value = (Integer) raw;
                } else {
                    value = null;
                }
            } catch (Throwable t) {
                value = null;
            }

            if (value != null && value > 0) {
                SDK_INT = value;
            } else {
                SDK_INT = null;
            }
        }
    }
}
