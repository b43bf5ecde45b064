package app.bridge;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Lists the toast severities. Each has a lowercase key that ToastEvent.toJson writes in place of
 * the constant's name.
 */
public enum ToastSeverity {
    SUCCESS("success"),
    INFO("info"),
    WARN("warn"),
    ERROR("error"),
    SECONDARY("secondary"),
    CONTRAST("contrast");

    private final String key;
    /**
     * Holds all the constants in declaration order.
     */
    private static final EnumEntries byKey = EnumEntriesKt.enumEntries(values());

    ToastSeverity(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }

}
