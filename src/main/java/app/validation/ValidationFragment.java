package app.validation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.core2.SdkInstance;
import app.ticket.ui.VisualValidationBinding;
import app.ui.ext.TicketFragmentArgs;
import presenter.BaseFragment;

/**
 * The visual validation area of the ticket face: the visual validation view of an active ticket.
 * Arguments must come from newInstance.
 */
public final class ValidationFragment extends Fragment {

    /**
     * The SDK arguments plus the ticket id and whether the validation animation runs.
     */
    public static ValidationFragment newInstance(SdkInstance sdk, String ticketId, boolean animationEnabled) {
        Bundle arguments = BaseFragment.createArguments(sdk);
        TicketFragmentArgs.instance.putTicketId(arguments, ticketId);
        TicketFragmentArgs.instance.putVisualValidationAnimationEnabled(arguments, animationEnabled);
        ValidationFragment fragment = new ValidationFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return VisualValidationBinding.inflate(inflater, container, false).getRoot();
    }
}
