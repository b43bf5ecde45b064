/*
 * Turns a ticket's display bundle into the texts, layout values and flags a ticket view shows.
 * Most getters read the bundle's display configuration, state or ride details directly. The
 * summary, remaining-time and displayable-state methods run the bundle's loader through
 * fetchSummary on every call, so they can throw TicketDisplayException and never reuse an earlier
 * result. Dates go through the default-locale formats built once in the constructor and are
 * inserted into Android string resources. The nested Factory holds the shared clock and activation
 * check and builds one formatter per bundle.
 */
package app.ticket6;

import android.content.res.Resources;

import app.activation.WindowChecker;
import app.core.BaseError;
import app.core2.RawIds;
import app.core2.StringIds;
import app.help.HelpText;
import app.model3.AccessWindow;
import app.model3.RideDetails;
import app.palette.PaletteResult;
import app.model3.SyncResult;
import app.result.Result;
import app.ticket.ClockTheme;
import app.ticket.TicketStatus;
import app.ticket.WidgetBundle;
import app.ui.PresenterFactory;
import app.ui.ext.ValidityTextFormatter;
import app.util.DurationBreakdown;
import kotlin.jvm.internal.Intrinsics;
import time.Clock;

import java.text.DateFormat;
import java.util.Date;

/**
 * Builds the texts and flags shown for a ticket from its display bundle.
 */
public final class TicketInfoFormatter {
    /**
     * Time of day only, used for the valid-from text.
     */
    private final DateFormat timeFormat;
    /**
     * Medium date with short time, used for activation, expiry and state-change dates.
     */
    private final DateFormat dateTimeFormat;
    private final WindowChecker recentActivationPredicate;
    private final Clock timeProvider;
    private final WidgetBundle displayBundle;
    private final Resources resources;
    private final DurationBreakdown durationSplitter;

    public TicketInfoFormatter(
        WindowChecker isTicketRecentlyActivatedPredicate,
        Clock currentTimeProvider,
        WidgetBundle ticketDisplayBundle,
        PaletteResult receipt,
        Resources resources
    ) {
        this.recentActivationPredicate = isTicketRecentlyActivatedPredicate;
        this.timeProvider = currentTimeProvider;
        this.displayBundle = ticketDisplayBundle;
        this.resources = resources;
        this.durationSplitter = new DurationBreakdown();
        this.dateTimeFormat = DateFormat.getDateTimeInstance(
            DateFormat.MEDIUM,
            DateFormat.SHORT
        );
        this.timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    }

    public float getLayoutHeightPercent() {
        // Full height for the VISVAL_FIRST preset, half height for any other preset.
        return Intrinsics.areEqual(getLayoutPreset(), "VISVAL_FIRST") ? 100.0f : 50.0f;
    }
    public int getConfigValue() {
        return this.displayBundle.getTicketDisplayConfiguration().getPadding();
    }
    public PaletteResult getCachedValue() {
        this.displayBundle.getFormatter();
        return null;
    }
    public ClockTheme getDisplayConfiguration() {
        return this.displayBundle.getTicketDisplayConfiguration();
    }
    public TicketStatus getTicketState() {
        return this.displayBundle.getTicketState();
    }
    public RideDetails getTicketDetails() {
        return this.displayBundle.getTicketDetails();
    }

    private SyncResult fetchSummary() throws TicketDisplayException {
        // Runs the loader afresh on each call; a failure becomes a TicketDisplayException carrying
        // the error's recursive description, and a failed result with no error makes checkNotNull
        // throw instead.
        Result result = this.displayBundle.getLoader().execute();
        if (result.isFailure()) {
            BaseError fail = result.getError();
            Intrinsics.checkNotNull(fail);
            throw new TicketDisplayException(fail.getRecursiveErrorDescription());
        }
        // The cast assumes a successful load carries a SyncResult.
        return (SyncResult) result.getValue();
    }

    private String formatRemainingTime(SyncResult val) {
        // Milliseconds from now until the sync date; the splitter turns this into whole days and
        // the leftover hours.
        long remainingMillis = val.getSyncDate().getTime() - this.timeProvider.now();
        int totalDays = this.durationSplitter.days(remainingMillis);
        int remainingHours = this.durationSplitter.hoursPart(remainingMillis);

        // Days win over hours: if the splitter reports 0 days and 5 hours, the hours plural is
        // used with 5; with zero days and zero hours the less-than-a-minute text is shown.
        if (totalDays > 0) {
            String formattedDays = this.resources.getQuantityString(
                RawIds.DAYS_REMAINING_PLURAL,
                totalDays,
                totalDays
            );
            return this.resources.getString(StringIds.REMAINING_TIME_FORMAT, formattedDays);
        } else if (remainingHours > 0) {
            String formattedHours = this.resources.getQuantityString(
                RawIds.HOURS_REMAINING_PLURAL,
                remainingHours,
                remainingHours
            );
            return this.resources.getString(StringIds.REMAINING_TIME_FORMAT, formattedHours);
        } else {
            return this.resources.getString(StringIds.REMAINING_LESS_THAN_MINUTE);
        }
    }

    private String formatActivatedDate(SyncResult val) {
        String dateStr = this.dateTimeFormat.format(val.getSyncDate());
        return this.resources.getString(StringIds.ACTIVATED_ON, dateStr);
    }

    /**
     * True when the loaded summary is synced or valid, the same cases in which getSummaryMessage
     * returns text; load failures propagate.
     */
    private boolean hasStatusMessage() throws TicketDisplayException {
        SyncResult val = fetchSummary();
        return val.isSynced() || val.isValid();
    }

    public String getLabel() {
        // Title of the window's help text, or null when the window has no source; getSubLabel
        // returns the body the same way.
        AccessWindow window = getTicketDetails().getWindow();
        HelpText note = window.getSource();
        return note != null ? note.getTitle() : null;
    }
    public String getSubLabel() {
        AccessWindow window = getTicketDetails().getWindow();
        HelpText note = window.getSource();
        return note != null ? note.getBody() : null;
    }
    public String getLayoutPreset() {
        String preset = this.displayBundle.getTicketDisplayConfiguration().getFontName();
        // Throws when the configuration has no font name, so getLayoutHeightPercent fails then
        // too.
        Intrinsics.checkNotNullExpressionValue(preset, "getLayoutPreset(...)");
        return preset;
    }
    public String getStatusMessage() {
        // Not-started (BEFORE_VP) is checked before live; any other state gets the default text.
        TicketStatus currentState = getTicketState();
        if (currentState == TicketStatus.BEFORE_VP) {
            return this.resources.getString(StringIds.NOT_STARTED);
        } else if (currentState == TicketStatus.LIVE) {
            Date expiryDate = getTicketDetails().getEndDateCopy();
            String formatted = this.dateTimeFormat.format(expiryDate);
            return this.resources.getString(StringIds.VALID_UNTIL, formatted);
        }
        return this.resources.getString(StringIds.STATUS_DEFAULT);
    }
    /**
     * Null when the ticket has no usage period (SyncResult.isSynced false).
     */
    public String getSummaryMessage() throws TicketDisplayException {
        SyncResult val = fetchSummary();
        // Synced takes priority over valid, so a summary that is both gets the validity text
        // rather than the activation date.
        if (val.isSynced()) {
            return ValidityTextFormatter.formatValidity(val, resources);
        } else if (val.isValid()) {
            return formatActivatedDate(val);
        }
        return null;
    }
    public String getValidFromTime() {
        Date validStart = getTicketDetails().getWindow().getStartDate();
        // Empty string, not null, when there is no start date.
        if (validStart == null) {
            return "";
        }
        // Shows only the time of day, without the date.
        String formatted = this.timeFormat.format(validStart);
        return this.resources.getString(StringIds.VALID_FROM, formatted);
    }
    public String getRemainingTimeMessage() throws TicketDisplayException {
        SyncResult val = fetchSummary();
        // Null unless the summary is valid; load failures propagate as TicketDisplayException.
        if (val.isValid()) {
            return formatRemainingTime(val);
        }
        return null;
    }
    public String getStateMessage() {
        Date transactionDate = getTicketDetails().getStartTime();
        // Without a start time no state message is shown, whatever the state.
        if (transactionDate == null) {
            return null;
        }
        TicketStatus state = getTicketState();
        int res;
        // Only refunded, cancelled, expired and used get a dated message; any other state returns
        // null.
        switch (state) {
            case REFUNDED:  res = StringIds.REFUNDED_MESSAGE; break;
            case CANCELLED: res = StringIds.CANCELLED_MESSAGE; break;
            case EXPIRED:   res = StringIds.EXPIRED_MESSAGE; break;
            case USED:      res = StringIds.USED_MESSAGE; break;
            default: return null;
        }
        String formatted = dateTimeFormat.format(transactionDate);
        return this.resources.getString(res, formatted);
    }

    public boolean hasStateChanged() {
        // TicketStatus is an enum, so != compares identity; true when the binder now reports a
        // different state than the bundle holds.
        return getTicketState() !=  this.displayBundle.getBinder().execute();
    }
    public boolean isStateTerminal() {
        return getTicketState().isTerminal();
    }
    public boolean isRecentlyActivated() {
        AccessWindow window = getTicketDetails().getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "getActivationSummary(...)");
        // The delay is read in seconds and scaled to milliseconds, so a delay of 30 gives a 30000
        // ms window for the predicate.
        long timeoutMs = this.displayBundle.getTicketDisplayConfiguration().getDelay() * 1000;
        return this.recentActivationPredicate.isFreshRecord(window, timeoutMs);
    }
    public boolean hasDisplayableState() throws TicketDisplayException {
        // Short-circuits: the loader runs, and may throw, only when the window has no help-text
        // source.
        return getTicketDetails().getWindow().getSource() != null || hasStatusMessage();
    }
    /**
     * Keeps the clock and activation predicate shared across tickets; create pairs them with a
     * per-ticket bundle and resources.
     */
    public static final class Factory implements PresenterFactory {
        private final WindowChecker recentActivationPredicate;
        private final Clock timeProvider;

        public Factory(
            WindowChecker isTicketRecentlyActivatedPredicate,
            Clock currentTimeProvider
        ) {
            this.recentActivationPredicate = isTicketRecentlyActivatedPredicate;
            this.timeProvider = currentTimeProvider;
        }

        public final TicketInfoFormatter create(WidgetBundle ticketDisplayBundle, PaletteResult receipt, Resources resources) {
            return new TicketInfoFormatter(this.recentActivationPredicate, this.timeProvider,
                ticketDisplayBundle, receipt, resources);
        }
    }
}
