/*
 * Shows a ticket's trip description. newInstance converts the ride details into a Trip and stores
 * it as a parcelable argument. onCreateView reads the Trip back and sets the text
 * TripDescriptionFormatter builds from it and the fragment's resources.
 */
package app.ticket.ui3;

import app.model3.RideDetails;
import app.ticket.ui.TicketNoteBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The trip card of the ticket details screen: the product, strapline, price and route of the
 * ticket, as one text built by TripDescriptionFormatter.
 */
public final class TicketDetailsCard extends Fragment {
    public static final Companion Companion = new Companion();
    private static final String ARG_TRIP = "TRIP";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TicketNoteBinding binding = TicketNoteBinding.inflate(inflater, container, false);
        // Relies on newInstance having stored a Trip under ARG_TRIP; requireArguments throws if no
        // arguments were set.
        Trip trip = requireArguments().getParcelable(ARG_TRIP);
        binding.text.setText(new TripDescriptionFormatter(trip, getResources(), null).describeTrip());
        return binding.getRoot();
    }

    public static final class Companion {
        private Companion() {
        }

        public final TicketDetailsCard newInstance(RideDetails ticketDetails) {
            TicketDetailsCard fragment = new TicketDetailsCard();
            Bundle args = new Bundle();
            // Only the Trip made from the details goes into the bundle, so the RideDetails itself
            // is never stored in the fragment.
            args.putParcelable(ARG_TRIP, Trip.Companion.fromTicketDetails(ticketDetails));
            fragment.setArguments(args);
            return fragment;
        }
    }
}
