package panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.ticket.WidgetBundle;

import com.belsavik.justride.sdk.ui.features.universalticket.TicketViewModel;

/**
 * The ticket's text panel (the details screen's terms button opens it): the description of the
 * ticket's last loaded WidgetBundle, read from the screen's TicketViewModel for the ticket id.
 */
public final class TicketPanelFragment extends Fragment {

    private static final String TICKET_ID_KEY = "TICKET_ID_KEY";

    public static final Companion companion = new Companion();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String ticketId = requireArguments().getString(TICKET_ID_KEY);
        // The screen created the view model for this ticket id in the same activity.
        TicketViewModel viewModel = new ViewModelProvider(requireActivity()).get(ticketId, TicketViewModel.class);
        WidgetBundle widgetBundle = (WidgetBundle) viewModel.getEvents().getValue();
        TextView text = new TextView(requireContext());
        if (widgetBundle != null) {
            text.setText(widgetBundle.getSource().getDescription());
        }
        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.addView(text);
        return scrollView;
    }

    public static final class Companion {
        private Companion() {
        }

        public TicketPanelFragment newInstance(String ticketId) {
            TicketPanelFragment fragment = new TicketPanelFragment();
            Bundle arguments = new Bundle();
            arguments.putString(TICKET_ID_KEY, ticketId);
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
