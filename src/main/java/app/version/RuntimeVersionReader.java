/*
 * Returns R7.i_2.r as a string, or null when that class is missing at runtime.
 */
package app.version;

public abstract class RuntimeVersionReader {
    public static String getRuntimeVersion() {
        try {
            return R7.i_2.r.toString();
        } catch (NoClassDefFoundError ignored) {
            return null;
        }
    }
}
