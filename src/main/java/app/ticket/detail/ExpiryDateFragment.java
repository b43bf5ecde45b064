/*
 * Shows one date under the earliest-start-date label. newInstance stores the date as epoch
 * milliseconds in the fragment's arguments, so it is kept when the system recreates the fragment.
 * onCreateView reads it back and formats it.
 */
package app.ticket.detail;

import app.core2.StringIds;
import app.ticket.ui.TicketTextBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.text.DateFormat;
import java.util.Date;

/**
 * A labelled date row of the ticket details screen: the activation window's start date (earliest start).
 */
public final class ExpiryDateFragment extends Fragment {
    public static final Companion Companion = new Companion();
    private static final String ARG_VALUE = "value";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TicketTextBinding binding = TicketTextBinding.inflate(inflater, container, false);
        binding.label.setText(StringIds.earliest_start_date_label);
        // requireArguments throws for a fragment made without arguments; a Bundle without this key
        // gives 0, the epoch instant.
        Date date = new Date(requireArguments().getLong(ARG_VALUE));
        // Uses the device's locale and default time zone, with a medium date and a short time.
        binding.value.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date));
        return binding.getRoot();
    }

    public static final class Companion {
        private Companion() {
        }

        public final ExpiryDateFragment newInstance(Date value) {
            ExpiryDateFragment fragment = new ExpiryDateFragment();
            Bundle args = new Bundle();
            // value must not be null, since getTime is called on it; only its milliseconds are
            // kept.
            args.putLong(ARG_VALUE, value.getTime());
            fragment.setArguments(args);
            return fragment;
        }
    }
}
