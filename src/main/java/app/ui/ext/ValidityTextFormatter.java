/*
 * Builds the expiry text from a sync result. getSyncedAt is split into days, hours, minutes and
 * seconds, and the nonzero day, hour and minute parts are joined as localized plurals with commas.
 * When under a minute is left, a fixed string is used instead. The result and the sync date,
 * formatted as a short date-time, are inserted into the expiry format string.
 */
package app.ui.ext;

import android.content.res.Resources;

import app.core2.RawIds;
import app.core2.StringIds;
import app.model3.SyncResult;
import app.util.DurationBreakdown;

import kotlin.jvm.internal.Intrinsics;

import java.text.DateFormat;
import java.util.Date;

public abstract class ValidityTextFormatter {
    private static final DurationBreakdown formatter = new DurationBreakdown();

    private static final String formatDateTime(Date date) {
        DateFormat formatter = createDateFormat();
        String formatted = formatter.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        return formatted;
    }

    private static final DateFormat createDateFormat() {
        // 3 is DateFormat.SHORT for both the date and the time, in the default locale, and a new
        // instance is built on each call.
        DateFormat formatter = DateFormat.getDateTimeInstance(3, 3);
        Intrinsics.checkNotNullExpressionValue(formatter, "getDateTimeInstance(...)");
        return formatter;
    }

    public static final String formatValidity(SyncResult validity, Resources resources) {
        Intrinsics.checkNotNullParameter(validity, "<this>");
        Intrinsics.checkNotNullParameter(resources, "resources");

        long duration = validity.getSyncedAt();

        int day = formatter.days(duration);
        int hours = formatter.hoursPart(duration);
        int minutes = formatter.minutesPart(duration);
        int seconds = formatter.secondsPart(duration);

        String text = "";
        String durationString;
        if (day > 0) {
            text = text + resources.getQuantityString(RawIds.DAYS, day, day);
            // After the days, a comma is added only if hours or minutes follow. Days 1, hours 0,
            // minutes 5 give the day text, ", ", then the minute text.
            String separator = minutes <= 0 && hours <= 0 ? "" : ", ";
            text = text + separator;
        }
        durationString = text;

        if (hours > 0) {
            text = durationString;
            text = text + resources.getQuantityString(RawIds.HOURS, hours, hours);
            // Seconds are never shown next to larger units. With hours 2 and minutes 0, no comma
            // is added.
            String separator = minutes <= 0 ? "" : ", ";
            text = text + separator;
        }

        durationString = text;
        if (minutes > 0) {
            text = durationString;
            text = text + resources.getQuantityString(RawIds.MINUTES, minutes, minutes);
        }
        durationString = text;

        // Under a minute left: show a fixed message instead of a duration
        if (seconds > 0 && day == 0 && hours == 0 && minutes == 0) {
            durationString = resources.getString(StringIds.EXPIRES_SOON);
            Intrinsics.checkNotNullExpressionValue(durationString, "getString(...)");
        }

        Date expiryDate = validity.getSyncDate();
        Intrinsics.checkNotNullExpressionValue(expiryDate, "getSyncDate(...)");
        String durationAndDateTimeString = resources.getString(StringIds.EXPIRY_FORMAT, durationString, formatDateTime(expiryDate));
        Intrinsics.checkNotNullExpressionValue(durationAndDateTimeString, "getString(...)");
        return durationAndDateTimeString;
    }
}
