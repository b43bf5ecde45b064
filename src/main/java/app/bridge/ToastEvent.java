/*
 * Holds a toast message as a summary, a detail and a severity, all required to be non-null, and
 * turns it into JSON with the keys "summary", "detail" and "severity". The severity is written as
 * its lowercase key, such as "error", not as the enum name. FACTORY builds error and success
 * toasts.
 */
package app.bridge;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class ToastEvent {

    private final String summary;
    private final String detail;
    private final ToastSeverity severity;

    public static final ToastEventFactory FACTORY = new ToastEventFactory(null);

    public ToastEvent(String summary, String detail, ToastSeverity severity) {
        Intrinsics.checkNotNullParameter(summary, "summary");
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(severity, "severity");
        this.summary = summary;
        this.detail = detail;
        this.severity = severity;
    }

    public final JSONObject toJson() {
        try {
            final var jsonObject = new JSONObject();
            jsonObject.put("summary", this.summary);
            jsonObject.put("detail", this.detail);
            jsonObject.put("severity", this.severity.getKey());
            return jsonObject;
        } catch (JSONException e) {
            // rethrown unchecked so the method keeps no throws clause
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ToastEvent)) return false;

        ToastEvent that = (ToastEvent) other;

        if (!Intrinsics.areEqual(summary, that.summary)) return false;
        if (!Intrinsics.areEqual(detail, that.detail)) return false;

        // Severity is compared with == because each enum constant is a single instance.
        return severity == that.severity;
    }

    @Override
    public int hashCode() {
        // Folds the three fields with the multiplier 31, in the same order that equals checks
        // them.
        return (summary.hashCode() * 31 + detail.hashCode()) * 31 + severity.hashCode();
    }

    @Override
    public String toString() {
        return "ToastEvent(summary=" + summary + ", detail=" + detail + ", severity=" + severity + ")";
    }

    /**
     * Offers helpers for the ERROR and SUCCESS severities only; other severities need the public
     * constructor.
     */
    public static final class ToastEventFactory {
        private ToastEventFactory() { }

        public /* synthetic */ ToastEventFactory(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final ToastEvent error(String summary, String detail) {
            Intrinsics.checkNotNullParameter(summary, "summary");
            Intrinsics.checkNotNullParameter(detail, "detail");
            return new ToastEvent(summary, detail, ToastSeverity.ERROR);
        }

        public final ToastEvent success(String summary, String detail) {
            Intrinsics.checkNotNullParameter(summary, "summary");
            Intrinsics.checkNotNullParameter(detail, "detail");
            return new ToastEvent(summary, detail, ToastSeverity.SUCCESS);
        }
    }
}
