package app.payment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Requested reader-mode action, dispatched by NfcReaderCall.run.
 */
public enum NfcState {
    ENABLE,
    DISABLE;

    private static final EnumEntries<NfcState> entries = EnumEntriesKt.enumEntries(values());

}
