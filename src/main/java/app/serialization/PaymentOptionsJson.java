/*
 * Serializes a finalised order together with the payment options offered for it. The order fields
 * follow the same pattern as OrderJson. availablePaymentOptionsJson builds a nested object whose
 * members reuse GooglePayOptionJson, NewCardPaymentOptionJson, SavedCardsJson,
 * BalanceJsonSerializer and WebPaymentOptionJson. Helpers that declare JSONException let it rise
 * into toJson, where a single catch rethrows it unchecked.
 */
package app.serialization;

import json.JsonExtensionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ticket2.AmountJson;
import app.station.json.StationJsonKt;
import com.belsavik.justride.sdk.models.purchase.AvailablePaymentOptions;
import com.belsavik.justride.sdk.models.purchase.CartItem;
import com.belsavik.justride.sdk.models.purchase.FinalisedOrder;
import com.belsavik.justride.sdk.models.purchase.SavedCard;
import com.belsavik.justride.sdk.models.purchase.SplitPayment;
import com.belsavik.justride.sdk.models.purchase.WebPaymentOption;
import serialization.json.BalanceJsonSerializer;

public abstract class PaymentOptionsJson {

    public static final JSONObject toJson(FinalisedOrder finalisedOrder) {
        try {
            final JSONObject data = new JSONObject();
            // availablePaymentOptionsJson declares JSONException, so a failure anywhere in the
            // nested options reaches the catch below.
            data.put("availablePaymentOptions", availablePaymentOptionsJson(finalisedOrder.getAvailablePaymentOptions()));
            data.put("finalisedOrderId", finalisedOrder.getFinalisedOrderId());
            final JSONArray lineItems = JsonExtensionsKt.mapToJsonArray(finalisedOrder.getLineItems(), (it) -> lineItemJson((CartItem) it));
            data.put("lineItems", lineItems);
            data.put("paymentDue", AmountJson.toJson(finalisedOrder.getPaymentDue()));
            data.put("totalPrice", AmountJson.toJson(finalisedOrder.getTotalPrice()));
            // Optional amounts and stations are converted only when present; for null, put removes
            // the key, so consumers must treat these keys as possibly absent.
            data.put("transactionFee", finalisedOrder.getTransactionFee() != null ? AmountJson.toJson(finalisedOrder.getTransactionFee()) : null);
            data.put("destinationStation", finalisedOrder.getDestinationStation() != null ? StationJsonKt.stationToJson(finalisedOrder.getDestinationStation()) : null);
            data.put("originStation", finalisedOrder.getOriginStation() != null ? StationJsonKt.stationToJson(finalisedOrder.getOriginStation()) : null);
            data.put("multiLegJourneyId", finalisedOrder.getMultiLegJourneyId());
            data.put("previousTransferAgencyId", finalisedOrder.getPreviousTransferAgencyId());
            data.put("nextTransferAgencyId", finalisedOrder.getNextTransferAgencyId());
            return data;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    private static final JSONObject lineItemJson(CartItem it) {
        return LineItemJson.toJson(it);
    }

    /**
     * Each optional option type is serialized only when its getter returns non-null, and its key
     * is left out otherwise. Saved cards and web options go through mapToJsonArray with a cast on
     * each element, and the two support flags are written as plain booleans.
     */
    private static final JSONObject availablePaymentOptionsJson(AvailablePaymentOptions availablePaymentOptions) throws JSONException {
        final JSONObject data = new JSONObject();
        data.put("googlePayPaymentOption", availablePaymentOptions.getGooglePayPaymentOption() != null ? GooglePayOptionJson.toJson(availablePaymentOptions.getGooglePayPaymentOption()) : null);
        data.put("newCardPaymentOption", availablePaymentOptions.getNewCardPaymentOption() != null ? NewCardPaymentOptionJson.toJson(availablePaymentOptions.getNewCardPaymentOption()) : null);
        // Saved cards use SavedCardsJson.toSavedCardJson, so each entry has the key layout that
        // SavedCardJsonParser reads back.
        data.put("savedCards", JsonExtensionsKt.mapToJsonArray(availablePaymentOptions.getSavedCards(), (it) -> savedCardJson((SavedCard) it)));
        data.put("splitPaymentOptions", availablePaymentOptions.getSplitPaymentOptions() != null ? splitPaymentOptionsJson(availablePaymentOptions.getSplitPaymentOptions()) : null);
        data.put("storedValueInfo", availablePaymentOptions.getStoredValueInfo() != null ? BalanceJsonSerializer.toJson(availablePaymentOptions.getStoredValueInfo()) : null);
        data.put("supports3ds", availablePaymentOptions.isSupports3ds());
        data.put("supportsStoredValue", availablePaymentOptions.isSupportsStoredValue());
        data.put("webPaymentOptions", JsonExtensionsKt.mapToJsonArray(availablePaymentOptions.getWebPaymentOptions(), (it) -> webPaymentOptionJson((WebPaymentOption) it)));
        return data;
    }

    private static final JSONObject savedCardJson(SavedCard it) {
        return SavedCardsJson.toSavedCardJson(it);
    }

    /**
     * Only the minimum split amount is carried, and it is put as the getter returns it, without
     * AmountJson conversion.
     */
    private static final JSONObject splitPaymentOptionsJson(SplitPayment p) throws JSONException {
        final JSONObject data = new JSONObject();
        data.put("minimumSplitPaymentAmount", p.getMinimumSplitPaymentAmount());
        return data;
    }

    /**
     * Thin wrappers like this one give each mapToJsonArray lambda a typed call after its cast.
     */
    private static final JSONObject webPaymentOptionJson(WebPaymentOption it) {
        return WebPaymentOptionJson.toJson(it);
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
