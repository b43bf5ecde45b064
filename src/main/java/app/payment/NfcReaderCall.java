/*
 * Turns NFC reader mode on or off for an activity, as NfcState chooses, then reports success
 * through the callback from BaseAction. The enabled flag gates all adapter access, and a device
 * without an NFC adapter is skipped. In every case the callback still gets VoidSuccessResult, so
 * success means only that the request was handled.
 */
package app.payment;

import kotlin.NoWhenBranchMatchedException;

import app.bridge.ActionResult;
import app.bridge.BaseAction;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NfcReaderCall extends BaseAction {
    private final Activity activity;
    private final boolean enabled;
    private final NfcState state;

    public NfcReaderCall(
            @NonNull Activity activity,
            boolean enabled,
            @NonNull NfcState status,
            @NonNull Function1 callback
    ) {
        super(callback);

        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(callback, "callback");

        this.activity = activity;
        this.enabled = enabled;
        this.state = status;
    }

    private static void onTagDiscovered(Tag tag) {
    }

    private void disableReader() {
        if (enabled) {
            // getDefaultAdapter returns null on devices without NFC hardware, hence the null
            // check.
            NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);

            if (adapter != null) {
                adapter.disableReaderMode(activity);
            }
        }

        getCallback().invoke(ActionResult.VoidSuccessResult.instance);
    }

    private void enableReader() {
        if (enabled) {
            NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);

            if (adapter != null) {
                NfcAdapter.ReaderCallback readerCallback = NfcReaderCall::onTagDiscovered;

                // The flags listen for NFC-A, B, F and V tags and for NFC barcodes.
                // SKIP_NDEF_CHECK stops the system probing each tag for NDEF content before
                // handing it over.
                final int flags = NfcAdapter.FLAG_READER_NFC_A |
                                  NfcAdapter.FLAG_READER_NFC_B |
                                  NfcAdapter.FLAG_READER_NFC_F |
                                  NfcAdapter.FLAG_READER_NFC_V |
                                  NfcAdapter.FLAG_READER_NFC_BARCODE |
                                  NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK;

                // While reader mode is on for this activity, discovered tags go to readerCallback
                // rather than to the usual intent dispatch. Passing null means no extra options.
                adapter.enableReaderMode(activity, readerCallback, flags, null);
            }
        }

        getCallback().invoke(ActionResult.VoidSuccessResult.instance);
    }

    public void run() {
        switch (state) {
            case ENABLE:
                enableReader();
                break;
            case DISABLE:
                disableReader();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
