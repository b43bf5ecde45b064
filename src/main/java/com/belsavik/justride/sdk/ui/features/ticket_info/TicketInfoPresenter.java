package com.belsavik.justride.sdk.ui.features.ticket_info;

import android.os.Bundle;

import app.payment3.FragmentPresenter;
import app.result.Result;
import app.ticket.ClockModel;
import app.tickets.TicketRetriever;
import app.ui2.ViewStyler;
import app.util.ValueFormatter;
import com.belsavik.justride.sdk.ui.features.ticket.TicketTemplateFiller;
import model.TicketInfoModel;
import presenter.PresenterFragment;

import java.text.DateFormat;

/**
 * Loads the stored ticket named in the fragment's arguments and fills the detail rows (the ticket
 * info tab) and the message (the details tab: the ticket template, as the ticket screen fills it)
 * from it. It also holds which of the two tabs is active, saved with the instance state.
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
    private final TicketTemplateFiller templateFiller;

    private String template;
    private String ticketId;
    private boolean ticketInfoTabActive = true;

    TicketInfoPresenter(TicketInfoFragment fragment, TicketRetriever ticketRetriever,
            TicketInfoModel model, ViewStyler viewStyler, TicketInfoAdapter adapter,
            TicketTemplateFiller templateFiller) {
        super(fragment);
        this.fragment = fragment;
        this.ticketRetriever = ticketRetriever;
        this.model = model;
        this.viewStyler = viewStyler;
        this.adapter = adapter;
        this.templateFiller = templateFiller;
    }

    /**
     * A saved state wins over the arguments, so the active tab survives recreation. The ticket
     * template is read once here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        template = TicketTemplateFiller.readTemplate(fragment.getResources());
        final Bundle state = savedInstanceState != null ? savedInstanceState : fragment.getArguments();
        if (state != null) {
            ticketId = state.getString(KEY_TICKET_ID);
            ticketInfoTabActive = state.getBoolean(KEY_TICKET_INFO_TAB_ACTIVE, true);
        }
    }

    /**
     * The fragment binds its views after the presenter's onActivityCreated, so the ticket is read
     * (again) each time the screen comes to the front. A failed read shows the error toast and
     * leaves the list and the message empty.
     */
    @Override
    public void onResume() {
        final Result result = ticketRetriever.retrieveTicket(ticketId);
        if (result.isFailure()) {
            fragment.showErrorToast();
            return;
        }
        final ClockModel ticket = (ClockModel) result.getValue();
        adapter.rebuildItems(fragment.requireContext(), ticket);
        fragment.setMessage(templateFiller.fillTemplate(template, ticket));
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
        private final TicketTemplateFiller.TemplateFillerFactory templateFillerFactory;

        public TicketInfoPresenterFactory(TicketRetriever ticketRetriever, TicketInfoModel model,
                ViewStyler viewStyler, ValueFormatter formatter,
                TicketTemplateFiller.TemplateFillerFactory templateFillerFactory) {
            this.ticketRetriever = ticketRetriever;
            this.model = model;
            this.viewStyler = viewStyler;
            this.formatter = formatter;
            this.templateFillerFactory = templateFillerFactory;
        }

        @Override
        public FragmentPresenter create(PresenterFragment fragment) {
            final TicketInfoAdapter adapter =
                    new TicketInfoAdapter.TicketInfoAdapterBuilder(model, viewStyler, formatter).build();
            return new TicketInfoPresenter((TicketInfoFragment) fragment, ticketRetriever, model,
                    viewStyler, adapter,
                    templateFillerFactory.create(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)));
        }
    }
}
