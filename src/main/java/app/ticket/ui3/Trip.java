/*
 * Immutable, parcelable holder of one trip's display strings: destination and origin names and
 * zone ids, formatted price, product name, strapline and composite product name.
 * Companion.fromTicketDetails builds it from a RideDetails, and TripCreator rebuilds it from a
 * Parcel in the same order that writeToParcel writes. Only productDisplayName must be non-null;
 * every other field may be null. equals, hashCode and toString cover all eight fields.
 */
package app.ticket.ui3;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.model3.DeviceInfo;
import app.model3.RideDetails;
import app.station.model.Station;

public final class Trip implements Parcelable {

    private final String destinationName;

    private final String destinationZoneId;

    private final String formattedPrice;

    private final String originName;

    private final String originZoneId;

    /**
     * The one field checked for non-null, both in fromTicketDetails and in the constructor.
     */
    private final String productDisplayName;

    private final String compositeProductDisplayName;

    /**
     * Declared after the composite name, but passed to the constructor and written to the parcel
     * before it.
     */
    private final String ticketStrapline;

    /**
     * Android looks up this static CREATOR field by name to rebuild trips from a Parcel.
     */
    public static final Parcelable.Creator<Trip> CREATOR = new TripCreator();

    public static final class Companion {

        /**
         * The marker is ignored; this only reaches the private constructor, and the static
         * Companion field below is built through it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Maps RideDetails onto Trip: dropoff to destination, pickup to origin, title to product
         * name, notes text to strapline, and the fare's model to the composite name.
         */
        public final Trip fromTicketDetails(RideDetails ticketDetails) {
            Intrinsics.checkNotNullParameter(ticketDetails, "ticketDetails");
            Station destination = ticketDetails.getDropoff();
            String str = null;
            // Each station is fetched twice, once per field; a missing dropoff or pickup leaves
            // both its name and its zone id null.
            String destinationName = destination != null ? destination.getName() : null;
            Station destination2 = ticketDetails.getDropoff();
            String destinationZoneId = destination2 != null ? destination2.getZoneId() : null;
            // The vehicle value is stored as the formatted price.
            String formattedPrice = ticketDetails.getVehicle();
            Station origin = ticketDetails.getPickup();
            String originName = origin != null ? origin.getName() : null;
            Station origin2 = ticketDetails.getPickup();
            String originZoneId = origin2 != null ? origin2.getZoneId() : null;
            String productDisplayName = ticketDetails.getTitle();
            // A null title fails here with Kotlin's null-check exception before any Trip is built.
            Intrinsics.checkNotNullExpressionValue(productDisplayName, "getProductDisplayName(...)");
            String ticketStrapline = ticketDetails.getNotesText();
            DeviceInfo compositeProduct = ticketDetails.getFare();
            // Without fare details the composite name stays null, which is why str starts as null.
            if (compositeProduct != null) {
                str = compositeProduct.getModel();
            }
            // The argument order matches the constructor: strapline before composite name.
            return new Trip(destinationName, destinationZoneId, formattedPrice, originName, originZoneId, productDisplayName, ticketStrapline, str);
        }
    }

    public static final class TripCreator implements Parcelable.Creator {

        @Override
        public final Trip createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The eight reads must match the write order in writeToParcel; a product name read
            // back as null fails the constructor's null check.
            return new Trip(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final Trip[] newArray(int i) {
            // Returns an array of i null slots, as Parcelable.Creator expects for array creation.
            return new Trip[i];
        }
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings and no file descriptors.
        return 0;
    }

    public static final Companion Companion = new Companion(null);

    public final String getDestinationName() {
        return this.destinationName;
    }

    public final String getDestinationZoneId() {
        return this.destinationZoneId;
    }

    public final String getFormattedPrice() {
        return this.formattedPrice;
    }

    public final String getOriginName() {
        return this.originName;
    }

    public final String getOriginZoneId() {
        return this.originZoneId;
    }

    public final String getProductDisplayName() {
        return this.productDisplayName;
    }

    public final String getTicketStrapline() {
        return this.ticketStrapline;
    }

    public final String getCompositeProductDisplayName() {
        return this.compositeProductDisplayName;
    }

    public Trip(String destinationName, String destinationZoneId, String formattedPrice, String originName, String originZoneId, String productDisplayName, String ticketStrapline, String compositeProductDisplayName) {
        // Only productDisplayName is checked; the other seven may be null.
        Intrinsics.checkNotNullParameter(productDisplayName, "productDisplayName");
        this.destinationName = destinationName;
        this.destinationZoneId = destinationZoneId;
        this.formattedPrice = formattedPrice;
        this.originName = originName;
        this.originZoneId = originZoneId;
        this.productDisplayName = productDisplayName;
        this.ticketStrapline = ticketStrapline;
        this.compositeProductDisplayName = compositeProductDisplayName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Trip)) {
            return false;
        }
        Trip tripCover = (Trip) obj;
        // Fields are compared one by one with null-safe equality, stopping at the first
        // difference.
        if (!Intrinsics.areEqual(this.destinationName, tripCover.destinationName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.destinationZoneId, tripCover.destinationZoneId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.formattedPrice, tripCover.formattedPrice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originName, tripCover.originName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originZoneId, tripCover.originZoneId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productDisplayName, tripCover.productDisplayName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ticketStrapline, tripCover.ticketStrapline)) {
            return false;
        }
        return Intrinsics.areEqual(this.compositeProductDisplayName, tripCover.compositeProductDisplayName);
    }

    @Override
    public int hashCode() {
        String destinationName = this.destinationName;
        int i = 0;
        // A 31-multiplier fold in constructor order, with null fields counted as 0 and
        // productDisplayName hashed directly since it cannot be null. Example: with only
        // productDisplayName set to "A" (hash 65), the result is 65*31*31 = 62,465.
        int hashCode = (destinationName == null ? 0 : destinationName.hashCode()) * 31;
        String destinationZoneId = this.destinationZoneId;
        int hashCode2 = (hashCode + (destinationZoneId == null ? 0 : destinationZoneId.hashCode())) * 31;
        String formattedPrice = this.formattedPrice;
        int hashCode3 = (hashCode2 + (formattedPrice == null ? 0 : formattedPrice.hashCode())) * 31;
        String originName = this.originName;
        int hashCode4 = (hashCode3 + (originName == null ? 0 : originName.hashCode())) * 31;
        String originZoneId = this.originZoneId;
        int hashCode5 = (((hashCode4 + (originZoneId == null ? 0 : originZoneId.hashCode())) * 31) + this.productDisplayName.hashCode()) * 31;
        String ticketStrapline = this.ticketStrapline;
        int hashCode6 = (hashCode5 + (ticketStrapline == null ? 0 : ticketStrapline.hashCode())) * 31;
        String compositeProductDisplayName = this.compositeProductDisplayName;
        if (compositeProductDisplayName != null) {
            i = compositeProductDisplayName.hashCode();
        }
        return hashCode6 + i;
    }

    @Override
    public String toString() {
        String destinationName = this.destinationName;
        String destinationZoneId = this.destinationZoneId;
        String formattedPrice = this.formattedPrice;
        String originName = this.originName;
        String originZoneId = this.originZoneId;
        String productDisplayName = this.productDisplayName;
        String ticketStrapline = this.ticketStrapline;
        // Null fields print as the text null through string concatenation.
        return "Trip(destinationName=" + destinationName + ", destinationZoneId=" + destinationZoneId + ", formattedPrice=" + formattedPrice + ", originName=" + originName + ", originZoneId=" + originZoneId + ", productDisplayName=" + productDisplayName + ", ticketStrapline=" + ticketStrapline + ", compositeProductDisplayName=" + this.compositeProductDisplayName + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes in constructor-parameter order, which TripCreator depends on; changing one side
        // without the other swaps fields on read.
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.destinationName);
        parcel.writeString(this.destinationZoneId);
        parcel.writeString(this.formattedPrice);
        parcel.writeString(this.originName);
        parcel.writeString(this.originZoneId);
        parcel.writeString(this.productDisplayName);
        parcel.writeString(this.ticketStrapline);
        parcel.writeString(this.compositeProductDisplayName);
    }
}
