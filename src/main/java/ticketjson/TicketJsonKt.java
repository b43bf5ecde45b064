/*
 * Converts wallet cards into org.json objects for ticket lists. ticketToJson copies each card
 * field under a fixed key, turning dates into numbers through dateToMillis, stations through
 * StationJsonKt and amounts through AmountJson. ticketsToJsonArray maps a list with it, and
 * ticketsToJson wraps that array. Required fields are null-checked first and throw when missing.
 * Optional ones are put as null, which org.json treats as removing the key, so they are simply
 * absent. Checked exceptions from put are rethrown unchanged by sneakyThrow.
 */
package ticketjson;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model3.MultiLeg;
import app.model3.Money;
import app.ticket2.AmountJson;
import app.station.json.StationJsonKt;
import json.JsonExtensionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.station.model.Station;
import wallet.WalletCard;

public abstract class TicketJsonKt {
    /**
     * The whole list sits under a single "tickets" key, e.g. {"tickets": [...]}. Each card goes
     * through ticketToJson (via ticketsToJsonArray).
     */
    public static final JSONObject ticketsToJson(List<WalletCard> list) {
        try {
            Intrinsics.checkNotNullParameter(list, "<this>");
            JSONArray jsonArray = ticketsToJsonArray(list);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("tickets", jsonArray);
            return jSONObject;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Used only for via stations. Each list element is asserted non-null, so a null entry throws
     * instead of being skipped.
     */
    private static final JSONObject stationToJson(Station station) {
        Intrinsics.checkNotNull(station);
        return StationJsonKt.stationToJson(station);
    }

    /**
     * Called only when the card has a summary; the three ids are copied as returned.
     */
    private static final JSONObject multiLegToJson(MultiLeg multiLegJourney) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("multiLegJourneyId", multiLegJourney.getMultiLegJourneyId());
        jSONObject.put("previousTransferAgencyId", multiLegJourney.getPreviousTransferAgencyId());
        jSONObject.put("nextTransferAgencyId", multiLegJourney.getNextTransferAgencyId());
        return jSONObject;
    }

    public static final JSONObject ticketToJson(WalletCard walletCard) {
        try {
            Intrinsics.checkNotNullParameter(walletCard, "<this>");
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("ticketId", walletCard.getTicketId());
            jSONObject.put("originalTicketId", walletCard.getOriginalTicketId());
            jSONObject.put("compositeFareType", walletCard.getCompositeFareType());
            jSONObject.put("externalTicketReference", walletCard.getExternalTicketReference());
            jSONObject.put("fareType", walletCard.getFareType());
            Money price = walletCard.getPrice();
            Intrinsics.checkNotNullExpressionValue(price, "getPrice(...)");
            jSONObject.put("price", AmountJson.toJson(price));
            jSONObject.put("productName", walletCard.getProductName());
            jSONObject.put("productDisplayName", walletCard.getProductDisplayName());
            jSONObject.put("proofOfEntitlement", walletCard.getProofOfEntitlement());
            jSONObject.put("subBrandId", walletCard.getSubBrandId());
            jSONObject.put("state", walletCard.getState());
            jSONObject.put("ticketStrapline", walletCard.getTicketStrapline());
            List<String> ticketSymbols = walletCard.getTicketSymbols();
            Intrinsics.checkNotNullExpressionValue(ticketSymbols, "getTicketSymbols(...)");
            jSONObject.put("ticketSymbols", JsonExtensionsKt.toJsonArray(ticketSymbols));
            Date purchasedDate = walletCard.getPurchasedDate();
            Intrinsics.checkNotNullExpressionValue(purchasedDate, "getPurchasedDate(...)");
            // The JSON key is purchaseDate, not the getter's purchasedDate spelling.
            jSONObject.put("purchaseDate", JsonExtensionsKt.dateToMillis(purchasedDate));
            Date validFromDate = walletCard.getValidFrom();
            Intrinsics.checkNotNullExpressionValue(validFromDate, "getValidFrom(...)");
            jSONObject.put("validFrom", JsonExtensionsKt.dateToMillis(validFromDate));
            Date validToDate = walletCard.getValidTo();
            Intrinsics.checkNotNullExpressionValue(validToDate, "getValidTo(...)");
            jSONObject.put("validTo", JsonExtensionsKt.dateToMillis(validToDate));
            Date expectedFinalisationDate = walletCard.getExpectedFinalisationDate();
            Intrinsics.checkNotNullExpressionValue(expectedFinalisationDate, "getExpectedFinalisationDate(...)");
            jSONObject.put("expectedFinalisationDate", JsonExtensionsKt.dateToMillis(expectedFinalisationDate));
            Date finalisationDate = walletCard.getFinalisationDate();
            // Optional: a null date puts null, which removes the key. For example, a card whose
            // finalisation date is null has no finalisationDate entry at all.
            jSONObject.put("finalisationDate", finalisationDate != null ? Long.valueOf(JsonExtensionsKt.dateToMillis(finalisationDate)) : null);
            Number activationsUsed = walletCard.getActivationsUsed();
            Intrinsics.checkNotNullExpressionValue(activationsUsed, "getActivationsUsed(...)");
            // intValue drops any fraction, so a Number of 2.7 would be written as 2.
            jSONObject.put("activationsUsed", activationsUsed.intValue());
            Date activationStartDate = walletCard.getActivationStartDate();
            jSONObject.put("activationStartDate", activationStartDate != null ? Long.valueOf(JsonExtensionsKt.dateToMillis(activationStartDate)) : null);
            Date activationEndDate = walletCard.getActivationEndDate();
            jSONObject.put("activationEndDate", activationEndDate != null ? Long.valueOf(JsonExtensionsKt.dateToMillis(activationEndDate)) : null);
            jSONObject.put("maxActivations", walletCard.getMaxActivations());
            Station origin = walletCard.getOrigin();
            // Origin and destination call StationJsonKt directly behind a null check, unlike the
            // via list, which goes through the asserting helper.
            jSONObject.put("origin", origin != null ? StationJsonKt.stationToJson(origin) : null);
            Station destination = walletCard.getDestination();
            jSONObject.put("destination", destination != null ? StationJsonKt.stationToJson(destination) : null);
            List<Station> viaStations = walletCard.getViaStations();
            Intrinsics.checkNotNullExpressionValue(viaStations, "getViaStations(...)");
            // Each list element is cast and passed to stationToJson in list order.
            jSONObject.put("viaStations", JsonExtensionsKt.mapToJsonArray(viaStations, item -> stationToJson((Station) item)));
            jSONObject.put("isEligibleForImplicitActivation", walletCard.isEligibleForImplicitActivation());
            jSONObject.put("isSelfServiceRefundEnabled", walletCard.isSelfServiceRefundEnabled());
            MultiLeg multiLegJourney = walletCard.getMultiLegJourneySummary();
            // A null summary omits the key, as with the optional dates.
            jSONObject.put("multiLegJourneySummary", multiLegJourney != null ? multiLegToJson(multiLegJourney) : null);
            return jSONObject;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Not wrapped in try itself; errors from each card already come out of ticketToJson unchanged.
     */
    public static final JSONArray ticketsToJsonArray(List<WalletCard> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        return JsonExtensionsKt.mapToJsonArray(list, item -> ticketItemToJson((WalletCard) item));
    }

    private static final JSONObject ticketItemToJson(WalletCard walletCard) {
        // A null list element throws here, reported under the name it, before ticketToJson is
        // reached.
        Intrinsics.checkNotNullParameter(walletCard, "it");
        return ticketToJson(walletCard);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the throw passes on the original throwable.
        // Callers write throw sneakyThrow(...) only so the compiler sees the branch end.
        throw (T) thrown;
    }
}
