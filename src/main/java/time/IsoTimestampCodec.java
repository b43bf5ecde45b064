/*
 * Converts between UTC ISO-8601 timestamp strings and epoch milliseconds, returning each parse as
 * a Result that holds either a Long or a ParseError. On Android API 26 and up, parse and
 * formatMillis use java.time's Instant. Otherwise they use two lazily built SimpleDateFormat
 * objects held by each codec: the millisecond pattern is tried first on a normalized fraction,
 * then the whole-second pattern.
 */
package time;

import app.result.Result;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import app.net2.ParseError;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.Instant;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class IsoTimestampCodec implements TimestampCodec {

    /**
     * Built on first use, so the Instant path never creates it unless a legacy method is called
     * directly.
     */
    private final Lazy millisFormat = LazyKt.lazy(() -> createMillisFormat());

    private final Lazy secondsFormat = LazyKt.lazy(() -> createSecondsFormat());

    /**
     * DateFormat.parse(String) may stop before the end of the text, so extra trailing characters
     * do not cause a failure.
     */
    private final Result parseMillisFormat(String isoTimestamp) {
        try {
            return new Result<>(getMillisFormat().parse(isoTimestamp), null);
        } catch (ParseException e) {
            ParseError failure = new ParseError(e.getMessage());
            return new Result<>(null, failure);
        }
    }

    private final Result parseSecondsFormat(String isoTimestamp) {
        try {
            return new Result<>(getSecondsFormat().parse(isoTimestamp), null);
        } catch (ParseException e) {
            ParseError failure = new ParseError(e.getMessage());
            return new Result<>(null, failure);
        }
    }

    private final SimpleDateFormat getMillisFormat() {
        return (SimpleDateFormat) this.millisFormat.getValue();
    }

    private final SimpleDateFormat getSecondsFormat() {
        return (SimpleDateFormat) this.secondsFormat.getValue();
    }

    private static final SimpleDateFormat createMillisFormat() {
        // The quoted 'Z' matches only a literal letter, so a numeric offset fails this pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static final SimpleDateFormat createSecondsFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    @Override
    public Result parse(String isoTimestamp) {
        Intrinsics.checkNotNullParameter(isoTimestamp, "isoTimestamp");
        // API 26 is the first Android level with java.time.
        return Build.VERSION.SDK_INT >= 26 ? parseInstant(isoTimestamp) : parseLegacy(isoTimestamp);
    }

    @Override
    public String format(Long millis) {
        // Unboxes millis, so a null Long throws NullPointerException.
        return this.formatMillis(millis);
    }

    public String formatMillis(long millis) {
        return Build.VERSION.SDK_INT >= 26 ? this.formatInstant(millis) : this.formatLegacy(millis);
    }

    public final Result parseInstant(String isoTimestamp) {
        Intrinsics.checkNotNullParameter(isoTimestamp, "isoTimestamp");
        try {
            Instant instant = Instant.parse(isoTimestamp);
            // Digits below a millisecond are dropped, so a fraction of .1234567 gives 123 ms.
            long value = instant.toEpochMilli();
            return new Result<>(value, null);
        } catch (DateTimeException e) {
            ParseError failure = new ParseError(e.getMessage());
            return new Result<>(null, failure);
        }
    }

    public final String formatInstant(long millis) {
        // Instant prints only the fraction digits it needs, in groups of three. For example, 1500
        // gives 1970-01-01T00:00:01.500Z and 0 gives 1970-01-01T00:00:00Z, whereas formatLegacy
        // always writes three digits.
        String formatted = Instant.ofEpochMilli(millis).toString();
        Intrinsics.checkNotNullExpressionValue(formatted, "toString(...)");
        return formatted;
    }

    public final Result parseLegacy(String isoTimestamp) {
        Intrinsics.checkNotNullParameter(isoTimestamp, "isoTimestamp");
        // Try the millisecond pattern first, then fall back to whole seconds
        Result result = this.parseMillisFormat(normalizeFraction(isoTimestamp));
        if (result.isFailure()) {
            // Input such as 2020-01-01T10:00:00Z has no fraction, so it fails the millisecond
            // pattern at the missing dot and is read here.
            result = this.parseSecondsFormat(isoTimestamp);
        }

        if (result.isFailure()) {
            // Only the second attempt's error is reported.
            return new Result<>(null, result.getError());
        } else {
            Date date = (Date) result.getValue();
            long millis = date != null ? date.getTime() : 0L;
            return new Result<>(millis, null);
        }
    }

    /**
     * Pads or truncates the fraction to three digits, so the "SSS" field reads milliseconds the
     * same way Instant does.
     */
    private static String normalizeFraction(String isoTimestamp) {
        int dot = isoTimestamp.indexOf('.');
        if (dot < 0 || !isoTimestamp.endsWith("Z")) {
            return isoTimestamp;
        }
        String fraction = isoTimestamp.substring(dot + 1, isoTimestamp.length() - 1);
        if (!fraction.matches("\\d+")) {
            return isoTimestamp;
        }
        // For example, .5Z becomes .500Z, .12Z becomes .120Z and .1234567Z becomes .123Z. An empty
        // fraction fails the digit check above and is returned unchanged.
        return isoTimestamp.substring(0, dot + 1) + (fraction + "00").substring(0, 3) + "Z";
    }

    public final String formatLegacy(long millis) {
        // DateFormat.format accepts a boxed Number as epoch millis and writes it in UTC with three
        // fraction digits.
        String formatted = this.getMillisFormat().format(millis);
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        return formatted;
    }
}
