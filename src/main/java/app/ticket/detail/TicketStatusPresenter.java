/*
 * Turns a ticket's status, expiry date and background id into display strings and a badge
 * drawable. The status chooses the heading and description strings. EXPIRED, USED, CANCELLED and
 * REFUNDED each have their own, and every other status uses the valid strings, whose description
 * also carries the remaining time. remainingTimeNow reads the clock on every call, so its output
 * changes over time; formatRemaining takes an explicit time and gives a fixed result for that
 * time.
 */
package app.ticket.detail;

import app.core2.RawIds;
import app.core2.StringIds;
import app.ticket.TicketStatus;
import app.ui2.ShapeDrawableFactory;
import app.util.DurationBreakdown;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import kotlin.jvm.internal.Intrinsics;

import java.text.DateFormat;
import java.util.Date;

public final class TicketStatusPresenter {
    private final TicketStatus ticketState;
    private final Date expiryDate;
    private final int backgroundResId;
    private final Resources resources;
    /**
     * Each presenter gets its own breakdown helper. formatRemaining uses it to split a millisecond
     * difference into days, hours, minutes and seconds.
     */
    private final DurationBreakdown durationFormatter;

    public TicketStatusPresenter(TicketStatus ticketState, Date expectedFinalisationDate, int backgroundResId, Resources resources) {
        Intrinsics.checkNotNullParameter(ticketState, "ticketState");
        Intrinsics.checkNotNullParameter(expectedFinalisationDate, "expectedFinalisationDate");
        Intrinsics.checkNotNullParameter(resources, "resources");
        this.ticketState = ticketState;
        this.expiryDate = expectedFinalisationDate;
        this.backgroundResId = backgroundResId;
        this.resources = resources;
        this.durationFormatter = new DurationBreakdown();
    }

    /**
     * The count both chooses the plural form and fills the format argument of the string.
     */
    private final String quantityText(int resId, int count) {
        String quantityString = this.resources.getQuantityString(resId, count, new Object[]{count});
        Intrinsics.checkNotNullExpressionValue(quantityString, "getQuantityString(...)");
        return quantityString;
    }

    /**
     * Each part is formatted the same way as quantityText. duration_pair then receives the two
     * finished strings as its two arguments.
     */
    private final String combinedQuantityText(int firstResId, int firstCount, int secondResId, int secondCount) {
        Object[] args = new Object[2];
        String part = this.resources.getQuantityString(firstResId, firstCount, new Object[]{firstCount});
        Intrinsics.checkNotNullExpressionValue(part, "getQuantityString(...)");
        args[0] = part;
        part = this.resources.getQuantityString(secondResId, secondCount, new Object[]{secondCount});
        Intrinsics.checkNotNullExpressionValue(part, "getQuantityString(...)");
        args[1] = part;
        String combined = this.resources.getString(StringIds.duration_pair, args);
        Intrinsics.checkNotNullExpressionValue(combined, "getString(...)");
        return combined;
    }

    public final String describeStatus() {
        // The expiry text is formatted once and reused by whichever branch runs.
        String expiryText = this.formatExpiryDateTime();
        String text;
        Resources res;
        Object[] args;
        // The constructor rejects a null status, so this switch always has a constant to match.
        switch (this.ticketState) {
            case EXPIRED:
                res = this.resources;
                args = new Object[]{expiryText};
                text = res.getString(StringIds.status_description_expired, args);
                Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                return text;
            case USED:
                res = this.resources;
                args = new Object[]{expiryText};
                text = res.getString(StringIds.status_description_used, args);
                Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                return text;
            case CANCELLED:
                res = this.resources;
                args = new Object[]{expiryText};
                text = res.getString(StringIds.status_description_cancelled, args);
                Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                return text;
            case REFUNDED:
                res = this.resources;
                args = new Object[]{expiryText};
                text = res.getString(StringIds.status_description_refunded, args);
                Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                return text;
            default:
                res = this.resources;
                // Only the valid branch passes a second argument, the remaining time at this
                // moment.
                args = new Object[]{expiryText, this.remainingTimeNow()};
                text = res.getString(StringIds.status_description_valid, args);
                Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                return text;
        }
    }

    public final String formatExpiryDateTime() {
        // DateFormat style 2 is MEDIUM, used for the date, and 3 is SHORT, used for the time. Both
        // follow the default locale and time zone.
        DateFormat dateTimeInstance = DateFormat.getDateTimeInstance(2, 3);
        Intrinsics.checkNotNull(dateTimeInstance);
        return this.formatDate(dateTimeInstance);
    }

    /**
     * Public so that callers can format the expiry with a DateFormat of their own.
     */
    public final String formatDate(DateFormat dateFormat) {
        Intrinsics.checkNotNullParameter(dateFormat, "dateFormat");
        String formatted = dateFormat.format(this.expiryDate);
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        return formatted;
    }

    public final String remainingTimeNow() {
        // The current wall-clock time in milliseconds is taken here and passed to formatRemaining.
        long nowTime = (new Date()).getTime();
        return this.formatRemaining(nowTime);
    }

    public final String formatRemaining(long now) {
        // diffMs is negative once the expiry has passed. The parts below come from
        // DurationBreakdown applied to this value.
        long diffMs = this.expiryDate.getTime() - now;
        int days = this.durationFormatter.days(diffMs);
        int hours = this.durationFormatter.hoursPart(diffMs);
        int minutes = this.durationFormatter.minutesPart(diffMs);
        int seconds = this.durationFormatter.secondsPart(diffMs);
        // The largest nonzero unit decides the text. For example, 2 days, 5 hours and 30 minutes
        // show days and hours and drop the minutes. 0 days, 3 hours and 15 minutes show hours and
        // minutes. 0 days, 0 hours and 45 minutes show minutes only. Anything lower shows seconds,
        // including when every part is zero or below.
        if (days > 0) {
            return this.combinedQuantityText(RawIds.days, days, RawIds.hours, hours);
        } else if (hours > 0) {
            return this.combinedQuantityText(RawIds.hours, hours, RawIds.minutes_after_hours, minutes);
        } else {
            return minutes > 0 ? this.quantityText(RawIds.minutes, minutes) : this.quantityText(RawIds.seconds, seconds);
        }

    }

    /**
     * A new drawable is built on each call from the background id, with a corner value of 2.0 and
     * the resources' display metrics.
     */
    public final Drawable getBackgroundDrawable() {
        DisplayMetrics displayMetrics = this.resources.getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "getDisplayMetrics(...)");
        return (new ShapeDrawableFactory(displayMetrics)).createUniformCornerDrawable(this.backgroundResId, 2.0F);
    }

    public final String getHeadingText() {
        String text;
        Resources res;
        switch (this.ticketState) {
            case EXPIRED:
                res = this.resources;
                text = res.getString(StringIds.status_heading_expired);
                Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                return text;
            case USED:
                res = this.resources;
                text = res.getString(StringIds.status_heading_used);
                Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                return text;
            case CANCELLED:
                res = this.resources;
                text = res.getString(StringIds.status_heading_cancelled);
                Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                return text;
            case REFUNDED:
                res = this.resources;
                text = res.getString(StringIds.status_heading_refunded);
                Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                return text;
            default:
                res = this.resources;
                text = res.getString(StringIds.status_heading_valid);
                Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                return text;
        }
    }

    /**
     * True for terminal statuses. The fragment uses this to hide the remaining-time badge.
     */
    public final boolean isHidden() {
        return this.ticketState.isTerminal();
    }
}
