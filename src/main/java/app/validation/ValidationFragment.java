package app.validation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.core2.SdkInstance;
import app.ticket.WidgetBundle;
import app.ticket.ui.VisualValidationBinding;
import app.tickets.DateFormatter;
import app.ui.ext.TicketFragmentArgs;
import com.belsavik.justride.sdk.ui.features.ticket.VisualValidationView;
import presenter.BaseFragment;

import java.util.Date;

/**
 * The visual validation area of the ticket face: the visual validation view of an active ticket,
 * filled as the older ticket screen fills it (the validation date and time, and the animation when
 * the arguments enable it). Arguments must come from newInstance.
 */
public final class ValidationFragment extends Fragment {

    private VisualValidationBinding binding;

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
        binding = VisualValidationBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VisualValidationView validationView = binding.validationView;
        validationView.setVisualValidationAnimationEnabled(TicketFragmentArgs.instance.getVisualValidationAnimationEnabled(getArguments()));
        // The validation date (the latest activation's start) is read again from every ticket the
        // screen's view model posts.
        TicketFragmentArgs.instance.getViewModel(getArguments(), requireActivity()).getEvents()
                .observe(getViewLifecycleOwner(), value -> {
                    Date validated = ((WidgetBundle) value).getTicketDetails().getWindow().getStartDate();
                    validationView.setDateTimeText(DateFormatter.format(validated == null ? null : validated.getTime(), null));
                });
        validationView.startValidationAnimation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.validationView.stopValidationAnimation();
        binding = null;
    }
}
