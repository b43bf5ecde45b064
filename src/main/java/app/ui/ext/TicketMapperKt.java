/*
 * Copies a RideDetails into a WalletCard through TicketDataBuilder's chained setters, turning each
 * Date into epoch milliseconds with getTime. Only the start time, the window's from and to dates
 * and the fare are null-checked. The end time, last-updated time, updated-at time, end date and
 * window are read directly, so each must be non-null or a NullPointerException is thrown.
 */
package app.ui.ext;

import app.model3.DeviceInfo;
import app.model3.RideDetails;
import app.tickets.TicketDataBuilder;
import wallet.WalletCard;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public abstract class TicketMapperKt {
    public static final WalletCard mapToTicketData(RideDetails rideDetails) {
        Intrinsics.checkNotNullParameter(rideDetails, "<this>");
        TicketDataBuilder builder = (new TicketDataBuilder()).rideId(rideDetails.getRideId());
        Date startTime = rideDetails.getStartTime();
        // A null start time is passed on as null instead of being converted.
        TicketDataBuilder chain = builder.startTime(startTime != null ? Long.valueOf(startTime.getTime()) : null).endTime(rideDetails.getEndTime().getTime()).title(rideDetails.getTitle()).description(rideDetails.getDescription()).flags(rideDetails.getFlags()).lastUpdated(rideDetails.getLastUpdated().getTime()).updatedAt(rideDetails.getUpdatedAt().getTime()).endDate(rideDetails.getEndDate().getTime());
        Date windowDate = rideDetails.getWindow().getFromDate();
        chain = chain.fromDate(windowDate != null ? Long.valueOf(windowDate.getTime()) : null);
        windowDate = rideDetails.getWindow().getToDate();
        chain = chain.toDate(windowDate != null ? Long.valueOf(windowDate.getTime()) : null).pickup(rideDetails.getPickup()).codeValue(rideDetails.getCodeValue()).dropoff(rideDetails.getDropoff());
        DeviceInfo fare = rideDetails.getFare();
        // The model comes from the fare, or is null when there is no fare.
        String model = fare != null ? fare.getModel() : null;
        chain = chain.model(model).driver(rideDetails.getDriver()).reference(rideDetails.getWindow().getReference()).timeZone(rideDetails.getWindow().getTimeZone()).status(rideDetails.getStatus()).route(rideDetails.getRoute()).zone(rideDetails.getZone()).region(rideDetails.getRegion()).code(rideDetails.getCode());
        Boolean selfServiceRefundEnabled = rideDetails.isSelfServiceRefundEnabled();
        // Throws if the refund flag is null, so the builder always receives a value.
        Intrinsics.checkNotNullExpressionValue(selfServiceRefundEnabled, "isSelfServiceRefundEnabled(...)");
        WalletCard createdTicketData = chain.selfServiceRefund(selfServiceRefundEnabled).tag(rideDetails.getWindow().getTag()).settings(rideDetails.getSettings()).build();
        Intrinsics.checkNotNullExpressionValue(createdTicketData, "build(...)");
        return createdTicketData;
    }
}
