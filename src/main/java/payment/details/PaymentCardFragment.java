package payment.details;

import app.ticket.ui.TicketTextBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * One payment card row of the payment details view: the card name as the label and the card
 * number as the value. The position is the card's zero-based index in the list.
 */
public final class PaymentCardFragment extends Fragment {
    public static final Companion Companion = new Companion();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TicketTextBinding binding = TicketTextBinding.inflate(inflater, container, false);
        Bundle args = requireArguments();
        binding.label.setText(args.getString("CARD_NAME"));
        binding.value.setText(args.getString("CARD_NUMBER"));
        return binding.getRoot();
    }

    public static final class Companion {
        private Companion() {
        }

        public final PaymentCardFragment newInstance(String cardName, String cardNumber, int position) {
            PaymentCardFragment fragment = new PaymentCardFragment();
            Bundle args = new Bundle();
            args.putString("CARD_NAME", cardName);
            args.putString("CARD_NUMBER", cardNumber);
            args.putInt("POSITION", position);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
