/*
 * Shows the ticket id given to newInstance under the ticket-id label. The id goes through the
 * fragment's arguments, so it is still there when the system recreates the fragment.
 */
package app.ticket.detail;

import app.core2.StringIds;
import app.ticket.ui.TicketRowBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A labelled row of the ticket details screen showing the ticket id.
 */
public final class TicketIdFragment extends Fragment {
    public static final Companion Companion = new Companion();
    private static final String ARG_VALUE = "value";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TicketRowBinding binding = TicketRowBinding.inflate(inflater, container, false);
        binding.label.setText(StringIds.ticket_id_label);
        // getString returns null when the key is absent or when newInstance was given a null id.
        binding.value.setText(requireArguments().getString(ARG_VALUE));
        return binding.getRoot();
    }

    public static final class Companion {
        private Companion() {
        }

        public final TicketIdFragment newInstance(String value) {
            TicketIdFragment fragment = new TicketIdFragment();
            Bundle args = new Bundle();
            // The id is stored as given; no check is made on null or empty ids.
            args.putString(ARG_VALUE, value);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
