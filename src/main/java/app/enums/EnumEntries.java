/*
 * Checks an enum constant array for null, then wraps it in an EnumEntriesList that serves as the
 * lookup.
 */
package app.enums;

import kotlin.jvm.internal.Intrinsics;

public abstract class EnumEntries {

    public static final EnumLookup enumEntries(Enum[] entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        return new EnumEntriesList(entries);
    }
}
