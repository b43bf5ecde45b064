/*
 * Converts a ticket model into an org.json JSONObject, with nested objects for the activation
 * summary, composite product, usage period, payment cards, barcode summaries and stations.
 * ticketToJson is the only public entry: it fills the top-level keys itself and calls the private
 * helpers for nested values. Lists go through JsonExtensionsKt.toJsonArray, or through
 * mapToJsonArray with one of the *Checked wrappers as the per-item mapper. Dates become epoch
 * milliseconds via dateToMillis. Any throwable, including the checked JSONException from put,
 * leaves ticketToJson unchanged through rethrow.
 */
package app.ticket2;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.model3.AccessWindow;
import app.model3.BarcodeSummary;
import app.model3.DeviceInfo;
import app.model3.Money;
import app.model3.PaymentCard;
import app.model3.RideDetails;
import app.model3.UsagePeriodInfo;
import app.station.model.Station;
import app.station.json.StationJsonKt;
import json.JsonExtensionsKt;

public abstract class TicketJson {
    /**
     * Per-item mapper for via stations. checkNotNull throws NullPointerException on a null list
     * element, so one null station fails the whole ticket conversion instead of writing a null
     * entry.
     */
    private static final JSONObject locationToJsonChecked(
            Station station
    ) {
        Intrinsics.checkNotNull(station);
        return StationJsonKt.stationToJson(station);
    }

    /**
     * Builds the activationSummary object; declares JSONException because its only caller,
     * ticketToJson, catches every Throwable anyway.
     */
    private static final JSONObject activationSummaryToJson(
            AccessWindow accessWindow
    ) throws JSONException {
        JSONObject jsonObject;
        jsonObject = new JSONObject();
        jsonObject.put("activationDisclaimer", accessWindow.b());
        Number activationDuration = accessWindow.c();
        // Fails fast with the quoted getter name if the value is null, before intValue would throw
        // a less descriptive NullPointerException.
        Intrinsics.checkNotNullExpressionValue(activationDuration, "getActivationDuration(...)");
        // Stored as an int through Number.intValue, so a fractional Number would lose its
        // fraction, e.g. 2.5 is written as 2.
        jsonObject.put("activationDuration", activationDuration.intValue());
        Date activationEnd = accessWindow.d();
        // Optional dates map to a boxed Long or null; org.json's put removes the key when the
        // value is null, so a missing end date leaves no activationEnd key rather than a JSON
        // null.
        jsonObject.put("activationEnd", activationEnd != null ? Long.valueOf(JsonExtensionsKt.dateToMillis(activationEnd)) : null);
        Date activationStart = accessWindow.e();
        jsonObject.put("activationStart", activationStart != null ? Long.valueOf(JsonExtensionsKt.dateToMillis(activationStart)) : null);
        Number activationsUsed = accessWindow.f();
        Intrinsics.checkNotNullExpressionValue(activationsUsed, "getActivationsUsed(...)");
        jsonObject.put("activationsUsed", activationsUsed.intValue());
        Date firstActivated = accessWindow.g();
        jsonObject.put("firstActivated", firstActivated != null ? Long.valueOf(JsonExtensionsKt.dateToMillis(firstActivated)) : null);
        jsonObject.put("isEligibleForImplicitActivation", accessWindow.i());
        jsonObject.put("maxActivations", accessWindow.h());
        return jsonObject;
    }

    private static final JSONObject barcodeSummaryToJson(
            BarcodeSummary barcodeSummary
    ) {
        JSONObject jsonObject;
        // put declares JSONException but this method declares nothing, so the try block hands any
        // failure to rethrow, which throws it as is.
        try {
            jsonObject = new JSONObject();
            jsonObject.put("name", barcodeSummary.a());
            jsonObject.put("isDynamic", barcodeSummary.c());
            jsonObject.put("symbology", barcodeSummary.b());
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
        return jsonObject;
    }

    private static final JSONObject compositeProductToJson(
            DeviceInfo deviceInfo
    ) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fareType", deviceInfo.b());
        jsonObject.put("name", deviceInfo.c());
        jsonObject.put("productStrapline", deviceInfo.d());
        Number size = deviceInfo.e();
        Intrinsics.checkNotNullExpressionValue(size, "getSize(...)");
        jsonObject.put("size", size.intValue());
        return jsonObject;
    }

    private static final JSONObject paymentCardToJson(
            PaymentCard paymentCard
    ) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("maskedPan", paymentCard.a());
            jsonObject.put("paymentCardType", paymentCard.b());
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
        return jsonObject;
    }

    /**
     * Null checks run in the same order as the puts, so a missing required value throws partway
     * through and the partly built object is discarded.
     */
    public static final JSONObject ticketToJson(
            RideDetails ticket
    ) {
        try {
            // Rejects a null ticket before any JSON is built; the "<this>" label matches the
            // receiver of a Kotlin extension function.
            Intrinsics.checkNotNullParameter(ticket, "<this>");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupId", ticket.l());
            jsonObject.put("groupSortIndex", ticket.m());
            jsonObject.put("fareType", ticket.i());
            jsonObject.put("productName", ticket.t());
            jsonObject.put("productDisplayName", ticket.s());
            jsonObject.put("state", ticket.z());
            jsonObject.put("ticketId", ticket.B());
            Money price = ticket.r();
            Intrinsics.checkNotNullExpressionValue(price, "getPrice(...)");
            // Price is delegated to AmountJson, so the shape of the price value is decided there,
            // not here.
            jsonObject.put("price", AmountJson.toJson(price));
            jsonObject.put("formattedPrice", ticket.k());
            jsonObject.put("regulations", ticket.w());
            jsonObject.put("proofOfEntitlement", ticket.u());
            jsonObject.put("subBrandId", ticket.A());
            jsonObject.put("ticketStrapline", ticket.C());
            List ticketSymbols = ticket.D();
            Intrinsics.checkNotNullExpressionValue(ticketSymbols, "getTicketSymbols(...)");
            jsonObject.put("ticketSymbols", JsonExtensionsKt.toJsonArray(ticketSymbols));
            jsonObject.put("riderType", ticket.y());
            List transportModes = ticket.E();
            Intrinsics.checkNotNullExpressionValue(transportModes, "getTransportModes(...)");
            jsonObject.put("transportModes", JsonExtensionsKt.toJsonArray(transportModes));
            List availableTransferModes = ticket.b();
            Intrinsics.checkNotNullExpressionValue(availableTransferModes, "getAvailableTransferModes(...)");
            jsonObject.put("availableTransferModes", JsonExtensionsKt.toJsonArray(availableTransferModes));
            Date purchasedDate = ticket.v();
            Intrinsics.checkNotNullExpressionValue(purchasedDate, "getPurchasedDate(...)");
            // The key is purchaseDate while the check message names getPurchasedDate; key and
            // getter names are independent, and the same holds for requiredFeatures below.
            jsonObject.put("purchaseDate", JsonExtensionsKt.dateToMillis(purchasedDate));
            Date validFrom = ticket.G();
            Intrinsics.checkNotNullExpressionValue(validFrom, "getValidFrom(...)");
            jsonObject.put("validFrom", JsonExtensionsKt.dateToMillis(validFrom));
            Date validTo = ticket.H();
            Intrinsics.checkNotNullExpressionValue(validTo, "getValidTo(...)");
            jsonObject.put("validTo", JsonExtensionsKt.dateToMillis(validTo));
            Date expectedFinalisationDate = ticket.g();
            Intrinsics.checkNotNullExpressionValue(expectedFinalisationDate, "getExpectedFinalisationDate(...)");
            jsonObject.put("expectedFinalisationDate", JsonExtensionsKt.dateToMillis(expectedFinalisationDate));
            Date finalisationDate = ticket.j();
            // Unlike the four dates above, the finalisation date may be absent, in which case the
            // key is dropped.
            jsonObject.put("finalisationDate", finalisationDate != null ? Long.valueOf(JsonExtensionsKt.dateToMillis(finalisationDate)) : null);
            AccessWindow activationSummary = ticket.a();
            Intrinsics.checkNotNullExpressionValue(activationSummary, "getActivationSummary(...)");
            jsonObject.put("activationSummary", activationSummaryToJson(activationSummary));
            DeviceInfo compositeProduct = ticket.d();
            jsonObject.put("compositeProduct", compositeProduct != null ? compositeProductToJson(compositeProduct) : null);
            List requiredFeatures = ticket.x();
            Intrinsics.checkNotNullExpressionValue(requiredFeatures, "getRequiresFeatures(...)");
            jsonObject.put("requiredFeatures", JsonExtensionsKt.toJsonArray(requiredFeatures));
            List paymentDetails = ticket.q();
            Intrinsics.checkNotNullExpressionValue(paymentDetails, "getPaymentDetails(...)");
            // Each payment card becomes its own object; a null element throws through
            // paymentCardToJsonChecked.
            jsonObject.put("paymentDetails", JsonExtensionsKt.mapToJsonArray(paymentDetails, item -> paymentCardToJsonChecked((PaymentCard) item)));
            jsonObject.put("defaultValidationMethod", ticket.e());
            List barcodeSummaries = ticket.c();
            Intrinsics.checkNotNullExpressionValue(barcodeSummaries, "getBarcodeSummaries(...)");
            jsonObject.put("barcodeSummaries", JsonExtensionsKt.mapToJsonArray(barcodeSummaries, item -> barcodeSummaryToJsonChecked((BarcodeSummary) item)));
            UsagePeriodInfo usagePeriodInfo = ticket.F();
            Intrinsics.checkNotNullExpressionValue(usagePeriodInfo, "getUsagePeriodInfo(...)");
            jsonObject.put("usagePeriodInfo", usagePeriodToJson(usagePeriodInfo));
            Station origin = ticket.o();
            // Origin and destination may be null and are then omitted, while elements of the
            // via-station list must not be null.
            jsonObject.put("origin", origin != null ? StationJsonKt.stationToJson(origin) : null);
            Station destination = ticket.f();
            jsonObject.put("destination", destination != null ? StationJsonKt.stationToJson(destination) : null);
            List viaStations = ticket.I();
            Intrinsics.checkNotNullExpressionValue(viaStations, "getViaStations(...)");
            jsonObject.put("viaStations", JsonExtensionsKt.mapToJsonArray(viaStations, item -> locationToJsonChecked((Station) item)));
            Boolean selfServiceRefundEnabled = ticket.K();
            Intrinsics.checkNotNullExpressionValue(selfServiceRefundEnabled, "isSelfServiceRefundEnabled(...)");
            // Unboxed explicitly so the check above, not booleanValue, reports a null flag.
            jsonObject.put("isSelfServiceRefundEnabled", selfServiceRefundEnabled.booleanValue());
            jsonObject.put("isSelectedForValidation", ticket.J());
            // Writes the ticket's hashCode as a decimal string, e.g. -42 becomes "-42"; the value
            // follows whatever hashCode RideDetails defines.
            jsonObject.put("__hash", String.valueOf(ticket.hashCode()));
            return jsonObject;
        } catch (Throwable ex) {
            // rethrow is declared to return RuntimeException so it can follow throw here; it never
            // returns, it throws the original throwable.
            throw rethrow(ex);
        }
    }

    /**
     * Builds usagePeriodInfo; only expiryDate is null-checked, the other values are passed
     * straight to put.
     */
    private static final JSONObject usagePeriodToJson(
            UsagePeriodInfo usagePeriod
    ) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        Date expiryDate = usagePeriod.b();
        Intrinsics.checkNotNullExpressionValue(expiryDate, "getExpiryDate(...)");
        jsonObject.put("expiryDate", JsonExtensionsKt.dateToMillis(expiryDate));
        jsonObject.put("isInUsagePeriod", usagePeriod.d());
        jsonObject.put("isUsagePeriodTicket", usagePeriod.e());
        jsonObject.put("effectiveDurationMillis", usagePeriod.a());
        jsonObject.put("isDurationWarningNeeded", usagePeriod.c());
        jsonObject.put("isUseItOrLoseItWarningNeeded", usagePeriod.f());
        return jsonObject;
    }

    /**
     * Per-item mapper for barcode summaries; a null element throws NullPointerException before
     * conversion.
     */
    private static final JSONObject barcodeSummaryToJsonChecked(
            BarcodeSummary barcodeSummary
    ) {
        Intrinsics.checkNotNull(barcodeSummary);
        return barcodeSummaryToJson(barcodeSummary);
    }

    /**
     * Per-item mapper for payment cards; a null element throws NullPointerException before
     * conversion.
     */
    private static final JSONObject paymentCardToJsonChecked(
            PaymentCard paymentCard
    ) {
        Intrinsics.checkNotNull(paymentCard);
        return paymentCardToJson(paymentCard);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown with its own
        // type and no wrapping.
        throw (T) thrown;
    }
}
