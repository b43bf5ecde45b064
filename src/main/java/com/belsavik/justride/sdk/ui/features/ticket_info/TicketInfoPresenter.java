package com.belsavik.justride.sdk.ui.features.ticket_info;

import android.os.Bundle;

import app.payment3.FragmentPresenter;
import app.result.Result;
import app.ticket.ClockModel;
import app.tickets.TicketRetriever;
import app.ui2.ViewStyler;
import app.util.ValueFormatter;
import model.TicketInfoModel;
import presenter.PresenterFragment;

/**
 * Loads the stored ticket named in the fragment's arguments and fills the detail rows from it. It
 * also holds which of the two tabs is active, saved with the instance state.
 */
public class TicketInfoPresenter extends FragmentPresenter {
    // The same literals TicketInfoFragment.createArguments writes.
    private static final String KEY_TICKET_ID = "KEY_TICKET_ID";
    private static final String KEY_TICKET_INFO_TAB_ACTIVE = "KEY_TICKET_INFO_TAB_ACTIVE";

    private final TicketInfoFragment fragment;
    private final TicketRetriever ticketRetriever;
    private final TicketInfoModel model;
    private final ViewStyler viewStyler;
    private final TicketInfoAdapter adapter;

    private String ticketId;
    private boolean ticketInfoTabActive = true;

    TicketInfoPresenter(TicketInfoFragment fragment, TicketRetriever ticketRetriever,
            TicketInfoModel model, ViewStyler viewStyler, TicketInfoAdapter adapter) {
        super(fragment);
        this.fragment = fragment;
        this.ticketRetriever = ticketRetriever;
        this.model = model;
        this.viewStyler = viewStyler;
        this.adapter = adapter;
    }

    /**
     * A saved state wins over the arguments, so the active tab survives recreation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        final Bundle state = savedInstanceState != null ? savedInstanceState : fragment.getArguments();
        if (state != null) {
            ticketId = state.getString(KEY_TICKET_ID);
            ticketInfoTabActive = state.getBoolean(KEY_TICKET_INFO_TAB_ACTIVE, true);
        }
    }

    /**
     * Reads the ticket once the activity exists. A failed read shows the error toast and leaves
     * the list empty.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        final Result result = ticketRetriever.retrieveTicket(ticketId);
        if (result.isFailure()) {
            fragment.showErrorToast();
            return;
        }
        adapter.rebuildItems(fragment.requireContext(), (ClockModel) result.getValue());
        fragment.notifyListener(ticketId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_TICKET_ID, ticketId);
        outState.putBoolean(KEY_TICKET_INFO_TAB_ACTIVE, ticketInfoTabActive);
    }

    TicketInfoModel getModel() {
        return model;
    }

    ViewStyler getViewStyler() {
        return viewStyler;
    }

    TicketInfoAdapter getAdapter() {
        return adapter;
    }

    boolean isTicketInfoTabActive() {
        return ticketInfoTabActive;
    }

    void setTicketInfoTabActive(boolean ticketInfoTabActive) {
        this.ticketInfoTabActive = ticketInfoTabActive;
    }

    /**
     * Registered in the SDK locator under its own class; TicketInfoFragment names it.
     */
    public static class TicketInfoPresenterFactory extends FragmentPresenter.FragmentPresenterFactory {
        private final TicketRetriever ticketRetriever;
        private final TicketInfoModel model;
        private final ViewStyler viewStyler;
        private final ValueFormatter formatter;

        public TicketInfoPresenterFactory(TicketRetriever ticketRetriever, TicketInfoModel model,
                ViewStyler viewStyler, ValueFormatter formatter) {
            this.ticketRetriever = ticketRetriever;
            this.model = model;
            this.viewStyler = viewStyler;
            this.formatter = formatter;
        }

        @Override
        public FragmentPresenter create(PresenterFragment fragment) {
            final TicketInfoAdapter adapter =
                    new TicketInfoAdapter.TicketInfoAdapterBuilder(model, viewStyler, formatter).build();
            return new TicketInfoPresenter((TicketInfoFragment) fragment, ticketRetriever, model,
                    viewStyler, adapter);
        }
    }
}
