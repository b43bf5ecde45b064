package app.ticket2;

import app.model3.Adjustment;
import app.model3.Itinerary;
import app.model3.Money;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

import json.JsonExtensionsKt;

import org.json.JSONObject;

public abstract class PurchaseJson {
    /**
     * A null element in the adjustments list throws NullPointerException here, which aborts the
     * whole purchase conversion.
     */
    private static final JSONObject refundAdjustmentToJson(Adjustment adjustment) {
        Objects.requireNonNull(adjustment);
        return RefundAdjustmentJson.toJson(adjustment);
    }

    public static final JSONObject toJson(Itinerary purchase) {
        // Any exception, checked or not, propagates as is through sneakyThrow, so callers must be
        // ready for JSONException even though none is declared.
        try {
            Intrinsics.checkNotNullParameter(purchase, "<this>");
            JSONObject jsonObject = new JSONObject();
            // The itinerary holds the refund preview by constructor position (TicketDetailsMapper):
            // id is the group id, origin the purchase price, destination the refund amount, stops
            // the adjustments, legs and alerts the refundable and non-refundable ticket ids, title
            // the purchase id, notes the channel and summary the partner.
            // When a getter here returns a null object, org.json's put drops the key instead of
            // writing JSON null.
            jsonObject.put("groupId", purchase.getId());
            Money purchasePrice = purchase.getOrigin();
            Intrinsics.checkNotNullExpressionValue(purchasePrice, "getPurchasePrice(...)");
            jsonObject.put("purchasePrice", AmountJson.toJson(purchasePrice));
            Money refundAmount = purchase.getDestination();
            Intrinsics.checkNotNullExpressionValue(refundAmount, "getRefundAmount(...)");
            jsonObject.put("refundAmount", AmountJson.toJson(refundAmount));
            List refundAdjustments = purchase.getStops();
            Intrinsics.checkNotNullExpressionValue(refundAdjustments, "getRefundAdjustments(...)");
            // Each adjustment becomes an object nested inside the array, with the same layout
            // RefundAdjustmentJson produces.
            jsonObject.put("refundAdjustments", JsonExtensionsKt.mapToJsonArray(refundAdjustments, object -> PurchaseJson.refundAdjustmentToJson((Adjustment)object)));
            List refundableTicketIds = purchase.getLegs();
            Intrinsics.checkNotNullExpressionValue(refundableTicketIds, "getRefundableTicketIds(...)");
            jsonObject.put("refundableTicketIds", JsonExtensionsKt.toJsonArray(refundableTicketIds));
            List nonRefundableTicketIds = purchase.getAlerts();
            Intrinsics.checkNotNullExpressionValue(nonRefundableTicketIds, "getNonRefundableTicketIds(...)");
            jsonObject.put("nonRefundableTicketIds", JsonExtensionsKt.toJsonArray(nonRefundableTicketIds));
            jsonObject.put("purchaseId", purchase.getTitle());
            jsonObject.put("purchaseChannel", purchase.getNotes());
            jsonObject.put("purchasePartner", purchase.getSummary());
            return jsonObject;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
