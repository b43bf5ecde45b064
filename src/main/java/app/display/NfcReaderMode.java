package app.display;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

/**
 * While enabled, the activity holds NFC reader mode and drops every tag it discovers.
 */
public final class NfcReaderMode implements NfcAdapter.ReaderCallback {

    private final Activity activity;

    public NfcReaderMode(Activity activity) {
        this.activity = activity;
    }

    public final void enable() {
        NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(this.activity);
        // Devices without NFC have no adapter, so enable and disable do nothing there.
        if (defaultAdapter != null) {
            // Claims NFC-A/B/F/V and barcode tags without NDEF checks so no other handler reacts to them
            defaultAdapter.enableReaderMode(this.activity, this, 159, null);
        }
    }

    public final void disable() {
        NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(this.activity);
        if (defaultAdapter != null) {
            defaultAdapter.disableReaderMode(this.activity);
        }
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        // Discovered tags are ignored.
    }
}
