/*
 * Brightness requests for BrightnessCall: full brightness, or back to the system setting.
 */
package app.payment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BrightnessLevel {
    MAXIMUM,
    RESET;

    private static final EnumEntries<BrightnessLevel> entries = EnumEntriesKt.enumEntries(values());
}
