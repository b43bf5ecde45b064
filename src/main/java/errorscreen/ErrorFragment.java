package errorscreen;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belsavik.plugins.sdkwrapper.SdkResourceIds;

/**
 * The error screen of the universal ticket screen: a title and a message naming the error code.
 * A non-zero border width, the theme value the details screen also tints its text with, colours
 * the text.
 */
public final class ErrorFragment extends Fragment {

    private static final String ERROR_CODE_KEY = "ERROR_CODE_KEY";
    private static final String BORDER_WIDTH_KEY = "BORDER_WIDTH_KEY";

    public static final Companion companion = new Companion();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        int errorCode = arguments.getInt(ERROR_CODE_KEY);
        int borderWidth = arguments.getInt(BORDER_WIDTH_KEY);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView title = new TextView(requireContext());
        title.setText(SdkResourceIds.errorTitleId);
        TextView message = new TextView(requireContext());
        message.setText(getString(SdkResourceIds.errorMessageId) + " (" + errorCode + ")");
        if (borderWidth != 0) {
            title.setTextColor(borderWidth);
            message.setTextColor(borderWidth);
        }
        layout.addView(title);
        layout.addView(message);
        return layout;
    }

    public static final class Companion {
        private Companion() {
        }

        public ErrorFragment newInstance(int errorCode, int borderWidth) {
            ErrorFragment fragment = new ErrorFragment();
            Bundle arguments = new Bundle();
            arguments.putInt(ERROR_CODE_KEY, errorCode);
            arguments.putInt(BORDER_WIDTH_KEY, borderWidth);
            fragment.setArguments(arguments);
            return fragment;
        }

        /**
         * newInstance with defaults: bit 2 of the mask gives border width 0 (no text colour).
         */
        public static ErrorFragment newInstance$default(Companion companion, int errorCode, int borderWidth, int defaultsMask, Object marker) {
            return companion.newInstance(errorCode, (defaultsMask & 2) != 0 ? 0 : borderWidth);
        }
    }
}
