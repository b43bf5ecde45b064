package com.belsavik.justride.sdk.ui.features.ticket;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import app.core.BaseError;
import app.core2.StringIds;
import app.help.HelpText;
import app.payment3.FragmentPresenter;
import app.result.Result;
import app.ticket.ClockModel;
import app.ticket.SessionConfig;
import app.ticket.activation.TicketActivator;
import app.tickets.DateFormatter;
import app.tickets.TicketRetriever;
import app.ui2.DpConverter;
import app.ui2.ViewStyler;
import barcode.BarcodeGenerator;
import format.BarcodeFormat;
import presenter.PresenterFragment;
import style.SessionState;
import ticketview.DisplayMode;

import java.text.DateFormat;

/**
 * Loads the stored ticket named in the fragment's arguments, shows it (its details in the web view,
 * from the ticket template filled by TicketTemplateFiller), and activates it on request.
 * It also holds the display mode (barcode or visual validator), saved with the instance state.
 */
public class TicketPresenter extends FragmentPresenter {
    // The same literal the ticket info screen uses for the ticket id.
    private static final String KEY_TICKET_ID = "KEY_TICKET_ID";
    private static final String KEY_DISPLAY_MODE = "KEY_DISPLAY_MODE";

    private final TicketFragment fragment;
    private final TicketRetriever ticketRetriever;
    private final TicketActivator ticketActivator;
    private final SessionState sessionState;
    private final ViewStyler styleApplier;
    private final DpConverter dpConverter;
    private final TicketTemplateFiller templateFiller;
    private final BarcodeGenerator.BarcodeGeneratorFactory barcodeGeneratorFactory;

    private String template;
    private String ticketId;
    private ClockModel ticket;
    private DisplayMode displayMode = DisplayMode.BARCODE;
    private Object barcodeSettings;

    TicketPresenter(TicketFragment fragment, TicketRetriever ticketRetriever, TicketActivator ticketActivator,
            SessionState sessionState, ViewStyler styleApplier, DpConverter dpConverter,
            TicketTemplateFiller templateFiller, BarcodeGenerator.BarcodeGeneratorFactory barcodeGeneratorFactory) {
        super(fragment);
        this.fragment = fragment;
        this.ticketRetriever = ticketRetriever;
        this.ticketActivator = ticketActivator;
        this.sessionState = sessionState;
        this.styleApplier = styleApplier;
        this.dpConverter = dpConverter;
        this.templateFiller = templateFiller;
        this.barcodeGeneratorFactory = barcodeGeneratorFactory;
    }

    /**
     * A saved state wins over the arguments, so the display mode survives recreation. The ticket
     * template is read once here; each load of the ticket fills it again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        template = TicketTemplateFiller.readTemplate(fragment.getResources());
        final Bundle state = savedInstanceState != null ? savedInstanceState : fragment.getArguments();
        if (state != null) {
            ticketId = state.getString(KEY_TICKET_ID);
            final String mode = state.getString(KEY_DISPLAY_MODE);
            if (mode != null) {
                displayMode = DisplayMode.valueOf(mode);
            }
        }
    }

    /**
     * The fragment binds its views after the presenter's onActivityCreated, so the ticket is read
     * (again) each time the screen comes to the front.
     */
    @Override
    public void onResume() {
        loadTicket();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_TICKET_ID, ticketId);
        outState.putString(KEY_DISPLAY_MODE, displayMode.name());
    }

    /**
     * Reads the stored ticket again and shows it; a failed read shows the error toast.
     */
    private void loadTicket() {
        fragment.showLoadingState();
        final Result result = ticketRetriever.retrieveTicket(ticketId);
        if (result.isFailure()) {
            fragment.showErrorToast();
            fragment.showInactiveState();
            return;
        }
        ticket = (ClockModel) result.getValue();
        fragment.showTicket(ticket);
        fragment.loadHtml(null, templateFiller.fillTemplate(template, ticket));
    }

    /**
     * Activates the ticket, then shows it in its new state; a failed activation shows the error
     * toast.
     */
    void activateTicket() {
        final Result result = ticketActivator.activateTicket(ticketId);
        if (result.isFailure()) {
            fragment.showErrorToast();
            return;
        }
        loadTicket();
    }

    String getTicketId() {
        return ticketId;
    }

    /**
     * A disclaimer is required when the ticket's activation details carry one.
     */
    boolean isActivationDisclaimerRequired() {
        return getDisclaimer() != null;
    }

    String getDisclaimerTitle() {
        final HelpText disclaimer = getDisclaimer();
        return disclaimer == null ? null : disclaimer.getTitle();
    }

    String getDisclaimerMessage() {
        final HelpText disclaimer = getDisclaimer();
        return disclaimer == null ? null : disclaimer.getBody();
    }

    String getDisclaimerButtonText() {
        return fragment.getString(StringIds.disclaimerButtonText);
    }

    private HelpText getDisclaimer() {
        final SessionConfig details = ticket == null ? null : ticket.getSession();
        return details == null ? null : details.getSession();
    }

    /**
     * The old screen has no custom content view; the ticket is shown in the web view.
     */
    View getCustomContentView() {
        return null;
    }

    DisplayMode getDisplayMode() {
        return displayMode;
    }

    void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * The visual validator animates only while it is shown.
     */
    void onDisplayModeApplied() {
        if (displayMode == DisplayMode.VISUAL_VALIDATOR) {
            fragment.startValidationAnimation();
        } else {
            fragment.stopValidationAnimation();
        }
    }

    /**
     * Draws the stored ticket's barcode (its first, as a QR code) as high as the barcode area; a
     * ticket without one leaves the area empty.
     */
    void refreshBarcode() {
        if (ticket == null) {
            return;
        }
        final Result<Bitmap, BaseError> barcode = barcodeGeneratorFactory.create(ticket, BarcodeFormat.QR,
                DisplayMode.BARCODE.getHeight(fragment.getResources())).generateBarcode();
        if (!barcode.hasError()) {
            fragment.setBarcodeBitmap(barcode.getValue());
        }
    }

    void refreshVisualValidation() {
        if (ticket != null) {
            fragment.setValidationDate(formatDate(ticket.getValidationTime()));
        }
    }

    String formatDate(Long date) {
        return DateFormatter.format(date, ticket == null ? null : ticket.getZone());
    }

    String formatActivationTime(Long time) {
        return formatDate(time);
    }

    /**
     * The old screen never shows an activation code.
     */
    boolean isActivationCodeEnabled() {
        return false;
    }

    String getActivationCode() {
        return ticket == null ? "" : ticket.getCode();
    }

    /**
     * The activation time is shown whenever the ticket has activation details.
     */
    boolean isActivationTimeEnabled() {
        return ticket != null && ticket.getSession() != null;
    }

    /**
     * The old screen offers no ticket actions.
     */
    boolean hasTicketActions() {
        return false;
    }

    SessionState getSessionState() {
        return sessionState;
    }

    ViewStyler getStyleApplier() {
        return styleApplier;
    }

    DpConverter getDpConverter() {
        return dpConverter;
    }

    void setBarcodeSettings(Object barcodeSettings) {
        this.barcodeSettings = barcodeSettings;
    }

    /**
     * Registered in the SDK locator under its own class; TicketFragment names it.
     */
    public static class TicketPresenterImpl extends FragmentPresenter.FragmentPresenterFactory {
        private final TicketRetriever ticketRetriever;
        private final TicketActivator ticketActivator;
        private final SessionState sessionState;
        private final ViewStyler styleApplier;
        private final DpConverter dpConverter;
        private final TicketTemplateFiller.TemplateFillerFactory templateFillerFactory;
        private final BarcodeGenerator.BarcodeGeneratorFactory barcodeGeneratorFactory;

        public TicketPresenterImpl(TicketRetriever ticketRetriever, TicketActivator ticketActivator,
                SessionState sessionState, ViewStyler styleApplier, DpConverter dpConverter,
                TicketTemplateFiller.TemplateFillerFactory templateFillerFactory,
                BarcodeGenerator.BarcodeGeneratorFactory barcodeGeneratorFactory) {
            this.ticketRetriever = ticketRetriever;
            this.ticketActivator = ticketActivator;
            this.sessionState = sessionState;
            this.styleApplier = styleApplier;
            this.dpConverter = dpConverter;
            this.templateFillerFactory = templateFillerFactory;
            this.barcodeGeneratorFactory = barcodeGeneratorFactory;
        }

        @Override
        public FragmentPresenter create(PresenterFragment fragment) {
            return new TicketPresenter((TicketFragment) fragment, ticketRetriever, ticketActivator,
                    sessionState, styleApplier, dpConverter,
                    templateFillerFactory.create(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)),
                    barcodeGeneratorFactory);
        }
    }
}
