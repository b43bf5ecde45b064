/*
 * Pairs a refund preview with a ticket summary, both held as JSON objects. The pair converts to
 * and from one JSON object with the keys "refundPreview" and "ticketSummary". toJson and
 * FACTORY.fromJson use the same keys, so fromJson can read back what toJson writes.
 */
package app.bridge;

import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class RefundPreviewEvent {

    private JSONObject refundPreview;
    private JSONObject ticketSummary;

    /**
     * The shared factory is reached as RefundPreviewEvent.FACTORY; call FACTORY.fromJson to parse
     * an event from JSON.
     */
    public static final RefundPreviewEventFactory FACTORY = new RefundPreviewEventFactory(null);

    public RefundPreviewEvent(JSONObject refundPreview, JSONObject ticketSummary) {
        Intrinsics.checkNotNullParameter(refundPreview, "refundPreview");
        Intrinsics.checkNotNullParameter(ticketSummary, "ticketSummary");
        this.refundPreview = refundPreview;
        this.ticketSummary = ticketSummary;
    }

    public final JSONObject toJson() throws JSONException {
        final var jsonObject = new JSONObject();
        jsonObject.put("refundPreview", this.refundPreview);
        jsonObject.put("ticketSummary", this.ticketSummary);
        return jsonObject;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RefundPreviewEvent)) return false;

        RefundPreviewEvent that = (RefundPreviewEvent) other;

        if (!Intrinsics.areEqual(refundPreview, that.refundPreview)) return false;

        return Intrinsics.areEqual(ticketSummary, that.ticketSummary);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes with the multiplier 31. It uses the same two fields that equals
        // compares, so equal events hash alike.
        return refundPreview.hashCode() * 31 + ticketSummary.hashCode();
    }

    @Override
    public String toString() {
        return "RefundPreviewEvent(refundPreview=" + refundPreview + ", ticketSummary=" + ticketSummary + ")";
    }

    public static final class RefundPreviewEventFactory {

        private RefundPreviewEventFactory() { }

        public /* synthetic */ RefundPreviewEventFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * getJSONObject throws when a key is missing or its value is not an object. The message is
         * logged under the tag RefundPreviewEvent and the same exception is rethrown, so callers
         * still see the failure.
         */
        public final RefundPreviewEvent fromJson(JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            try {
                final var jsonObject = json.getJSONObject("refundPreview");
                final var jsonObject1 = json.getJSONObject("ticketSummary");
                Intrinsics.checkNotNull(jsonObject);
                Intrinsics.checkNotNull(jsonObject1);
                return new RefundPreviewEvent(jsonObject, jsonObject1);
            } catch (JSONException e) {
                Log.e("RefundPreviewEvent", "Failed to create refund preview event from JSONObject: " + e.getMessage());
                throw e;
            }
        }
    }
}
