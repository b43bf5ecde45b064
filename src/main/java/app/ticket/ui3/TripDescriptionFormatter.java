/*
 * Turns a Trip into display text using Android string resources: a one-line description, origin
 * and destination labels, a price and a product title. describeTrip builds on the other methods.
 * It picks its template by hasRouteNames, and inside the route it picks zoned or plain wording by
 * whether both zone ids exist. A ClockTheme may be attached later through setDetails and only
 * feeds getDetailsFlag.
 */
package app.ticket.ui3;

import app.ticket.ClockTheme;

import android.content.res.Resources;

import app.core2.StringIds;
import app.util.StringUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class TripDescriptionFormatter {

    private final Trip trip;

    private final Resources resources;

    /**
     * Mutable and nullable; the default-argument constructor and setDetails can leave it null or
     * set it to null.
     */
    private ClockTheme details;

    public TripDescriptionFormatter(Trip trip, Resources resources, ClockTheme theme) {
        Intrinsics.checkNotNullParameter(trip, "trip");
        Intrinsics.checkNotNullParameter(resources, "resources");
        this.trip = trip;
        this.resources = resources;
        this.details = theme;
    }

    private final String getDestinationName() {
        return this.trip.getDestinationName();
    }

    private final String getDestinationZoneId() {
        return this.trip.getDestinationZoneId();
    }

    private final String getOriginName() {
        return this.trip.getOriginName();
    }

    private final String getOriginZoneId() {
        return this.trip.getOriginZoneId();
    }

    private final String buildRouteLabel() {
        // Zones are shown only when both ids are non-null; an empty id still takes the zoned
        // template.
        if (getOriginZoneId() == null || getDestinationZoneId() == null) {
            String string = this.resources.getString(StringIds.trip_route, getOriginName(), getDestinationName());
            // checkNotNull throws if the formatted resource string is null.
            Intrinsics.checkNotNull(string);
            return string;
        }
        String string2 = this.resources.getString(StringIds.trip_route_with_zones, getOriginName(), getOriginZoneId(), getDestinationName(), getDestinationZoneId());
        Intrinsics.checkNotNull(string2);
        return string2;
    }

    private final String getTicketStrapline() {
        return this.trip.getTicketStrapline();
    }

    /**
     * The product title, followed by the strapline only when the ticket has one, so a missing
     * title or strapline never reads as "null".
     */
    private final String getTitleWithStrapline() {
        String title = StringUtils.emptyIfNull(getProductTitle());
        String strapline = getTicketStrapline();
        return strapline == null || strapline.length() == 0 ? title : title + " " + strapline;
    }

    /**
     * The route text is appended only when both station names are non-empty.
     */
    public final String describeTrip() {
        if (hasRouteNames()) {
            // With route names present, the route label adds zone ids only when both exist; for
            // example, origin A and destination B with null zones use trip_route.
            String string = this.resources.getString(StringIds.trip_description_with_route, getTitleWithStrapline(), getFormattedPrice(), buildRouteLabel());
            Intrinsics.checkNotNull(string);
            return string;
        }
        String string2 = this.resources.getString(StringIds.trip_description, getTitleWithStrapline(), getFormattedPrice());
        Intrinsics.checkNotNull(string2);
        return string2;
    }

    public final String getDestinationLabel() {
        // Trim removes the separator when the zone id is empty, so "Leeds" and "" give "Leeds";
        // only outer whitespace is trimmed.
        return StringsKt.trim((CharSequence) (getDestinationName() + " " + getDestinationZoneId())).toString();
    }

    public final String getFormattedPrice() {
        String formattedPrice = this.trip.getFormattedPrice();
        // A null price becomes empty so the templates never receive null.
        return formattedPrice == null ? "" : formattedPrice;
    }

    public final String getOriginLabel() {
        return StringsKt.trim((CharSequence) (getOriginName() + " " + getOriginZoneId())).toString();
    }

    public final String getProductTitle() {
        String title;
        CharSequence compositeProductDisplayName = this.trip.getCompositeProductDisplayName();
        // An empty composite name is treated like a missing one.
        if (compositeProductDisplayName == null || compositeProductDisplayName.length() == 0) {
            title = this.trip.getProductDisplayName();
        } else {
            // Only on this path is the composite name shown, combined with the product name by the
            // product_name_with_composite template.
            String string = this.resources.getString(StringIds.product_name_with_composite, this.trip.getProductDisplayName(), this.trip.getCompositeProductDisplayName());
            Intrinsics.checkNotNull(string);
            title = string;
        }
        return title;
    }

    public final Boolean getDetailsFlag() {
        ClockTheme theme = this.details;
        if (theme != null) {
            // The result is boxed: null means no theme is attached, which is distinct from false.
            return theme.isShowSeconds();
        }
        return null;
    }

    public final boolean hasRouteNames() {
        CharSequence originName = getOriginName();
        // Both names must be non-empty; zone ids play no part in this check.
        if (originName == null || originName.length() == 0) {
            return false;
        }
        CharSequence destinationName = getDestinationName();
        if (destinationName == null || destinationName.length() == 0) {
            return false;
        }
        return true;
    }

    public final void setDetails(ClockTheme theme) {
        this.details = theme;
    }

    // Default-argument constructor: bit 4 of the mask leaves the theme unset.
    public TripDescriptionFormatter(Trip trip, Resources resources, ClockTheme theme, int mask, DefaultConstructorMarker marker) {
        // The other mask bits are ignored, and trip and resources still go through the main
        // constructor's null checks.
        this(trip, resources, (mask & 4) != 0 ? null : theme);
    }

}
