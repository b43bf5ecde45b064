/*
 * Shows a one-button alert whose title, message and button text travel in the fragment arguments,
 * so they survive when the fragment is recreated. Confirming notifies the target fragment.
 */
package app.session;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core2.SdkInstance;
import presenter.PresentedDialog;

/**
 * Dialog that shows a ticket's activation disclaimer. Confirming it reports RESULT_OK to the target
 * fragment with the target request code; cancelling reports nothing.
 */
public class DisclaimerDialog extends PresentedDialog<AppSession.Factory, AppSession> {
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_MESSAGE = "KEY_MESSAGE";
    private static final String KEY_BUTTON_TEXT = "KEY_BUTTON_TEXT";

    /**
     * Starts from the arguments PresentedDialog.createArguments builds for the SDK instance and
     * adds the three texts, so the dialog needs no constructor parameters.
     */
    public static DisclaimerDialog newInstance(SdkInstance sdkInstance, String title, String message, String buttonText) {
        Bundle args = PresentedDialog.createArguments(sdkInstance);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_BUTTON_TEXT, buttonText);
        DisclaimerDialog dialog = new DisclaimerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public DisclaimerDialog() {
        super(AppSession.Factory.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Only a positive button is set, so the dialog offers no separate cancel button.
        // requireArguments throws if no arguments were set.
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(KEY_TITLE))
                .setMessage(args.getString(KEY_MESSAGE))
                .setPositiveButton(args.getString(KEY_BUTTON_TEXT), (dialog, which) -> onConfirmed())
                .create();
    }

    private void onConfirmed() {
        Fragment target = getTargetFragment();
        // Without a target fragment the confirmation is silently dropped. When a target exists,
        // the result it receives carries no Intent data.
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
        }
    }
}
