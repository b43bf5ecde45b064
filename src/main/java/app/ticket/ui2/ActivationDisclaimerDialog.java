/*
 * Dialog that lists the ticket named by an ID passed in its arguments and submits activation when
 * a row is tapped. newInstance stores the ID next to the SDK arguments, and onCreate reads it
 * back. onCreateView loads cards from the TicketRepository presenter and routes adapter clicks to
 * onTicketSelected, which activates the ticket and then closes the dialog.
 */
package app.ticket.ui2;

import app.core.ApiException;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.DrawableIds;
import app.core2.IntegerIds;
import app.core2.SdkInstance;
import app.core2.StringIds;
import app.core2.StyleIds;

import exceptions.IllegalArgumentsException;

import presenter.PresentedDialog;

import wallet.WalletCard;

import java.util.List;
import java.util.Objects;

@Deprecated
public class ActivationDisclaimerDialog extends PresentedDialog<TicketRepository.Factory, TicketRepository> {
    private static final String KEY_TICKET_ID = "KEY_TICKET_ID";
    private String ticketId;

    /**
     * Build through this method rather than the constructor, because the ticket ID travels in
     * fragment arguments, which Android keeps when it recreates the fragment.
     */
    public static ActivationDisclaimerDialog newInstance(SdkInstance sdkInstance, String ticketId) {
        Bundle args = PresentedDialog.createArguments(sdkInstance);
        args.putString(KEY_TICKET_ID, ticketId);
        ActivationDisclaimerDialog disclaimer = new ActivationDisclaimerDialog();
        disclaimer.setArguments(args);
        return disclaimer;
    }

    public ActivationDisclaimerDialog() {
        super(TicketRepository.Factory.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window settings are applied only when a window exists. The width/height layout is
        // set both before and after gravity and animation.
        requireDialog().setCanceledOnTouchOutside(true);
        if (requireDialog().getWindow() != null) {
            requireDialog().getWindow().setLayout(-1, -2);
            requireDialog().getWindow().addFlags(2);
            requireDialog().getWindow().setDimAmount(0.6f);
            requireDialog().getWindow().setGravity(80);
            requireDialog().getWindow().setLayout(-1, -2);
            requireDialog().getWindow().setWindowAnimations(StyleIds.dialogAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, 0);
        // Missing arguments stop creation. A bundle without the key still leaves ticketId null.
        if (getArguments() == null) {
            throw new IllegalArgumentsException("Cannot load ActivationDisclaimer screen with null arguments.");
        }
        this.ticketId = getArguments().getString(KEY_TICKET_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(IntegerIds.activationDisclaimer, container, false);
        RecyclerView ticketListView = (RecyclerView) root.findViewById(DrawableIds.ticketList);
        // Tickets load synchronously while the view is built. A failed load gives an empty list,
        // so the list simply shows no rows.
        List<WalletCard> ticketCards = getPresenter().loadTickets(this.ticketId);
        // The click listener captures the same list the adapter shows, so a clicked position
        // indexes the matching card.
        ticketListView.setAdapter(new TicketListAdapter(ticketCards, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onTicketSelected(ticketCards, position);
            }
        }));
        ticketListView.setLayoutManager(new LinearLayoutManager(getContext()));
        return root;
    }

    private void onTicketSelected(List<WalletCard> ticketCards, int position) {
        try {
            TicketRepository presenter = getPresenter();
            // The tapped card is only checked for null. Activation uses the dialog's ticketId
            // whichever row was tapped.
            Objects.requireNonNull(ticketCards.get(position));
            // Activation is sent with a null request. An ApiException shows a short toast, and the
            // dialog closes either way.
            presenter.submitActivation(null, this.ticketId);
        } catch (ApiException e) {
            Toast.makeText(getActivity(), StringIds.activationFailed, Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }
}
