/*
 * Supplies the storage version file's name, decoded from UTF-8 bytes.
 */
package app.storage;

import app.util.StringUtils;

public abstract class StorageConstants {
    public static String getVersionFilename() {
        return StringUtils.toUtf8String(new byte[]{86, 101, 114, 115, 105, 111, 110});
    }
}
