/*
 * Parcelable value holding optional styling for a ticket screen: four nullable colour integers and
 * a float corner radius. A second constructor fills in defaults from a bit mask. equals and
 * hashCode cover all five fields. writeToParcel and the nested creator move the fields in one
 * fixed order, with a presence flag before each nullable value, so both must change together or
 * values will be read into the wrong fields.
 */
package app.ticket3;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TicketScreenConfiguration implements Parcelable {
    /**
     * Android finds this static CREATOR field when it rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<TicketScreenConfiguration> CREATOR = new TicketScreenConfigurationCreator();

    private Integer activateButtonColour;
    /**
     * This is a primitive, so it is never null. The mask constructor's default for it is -1.0.
     */
    private float activateButtonCornerRadius;

    private Integer fullScreenBackgroundColour;
    private Integer navigationButtonsTintColour;
    private Integer dismissButtonTintColour;

    public TicketScreenConfiguration(Integer activateButtonColour, float activateButtonCornerRadius, Integer fullScreenBackgroundColour, Integer navigationButtonsTintColour, Integer dismissButtonTintColour) {
        this.activateButtonColour = activateButtonColour;
        this.activateButtonCornerRadius = activateButtonCornerRadius;
        this.fullScreenBackgroundColour = fullScreenBackgroundColour;
        this.navigationButtonsTintColour = navigationButtonsTintColour;
        this.dismissButtonTintColour = dismissButtonTintColour;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public TicketScreenConfiguration(Integer activateButtonColour, float activateButtonCornerRadius, Integer fullScreenBackgroundColour, Integer navigationButtonsTintColour, Integer dismissButtonTintColour, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, defaultsMask 6 sets bits 2 and 4, which makes the corner radius -1.0 and
        // fullScreenBackgroundColour null while the other arguments pass through. The marker
        // argument is not read.
        this((defaultsMask & 1) != 0 ? (Integer)null : activateButtonColour, (defaultsMask & 2) != 0 ? -1.0F : activateButtonCornerRadius, (defaultsMask & 4) != 0 ? (Integer)null : fullScreenBackgroundColour, (defaultsMask & 8) != 0 ? (Integer)null : navigationButtonsTintColour, (defaultsMask & 16) != 0 ? (Integer)null : dismissButtonTintColour);
    }

    public final Integer getActivateButtonColour() {
        return this.activateButtonColour;
    }

    public final float getActivateButtonCornerRadius() {
        return this.activateButtonCornerRadius;
    }

    public final Integer getFullScreenBackgroundColour() {
        return this.fullScreenBackgroundColour;
    }

    public final Integer getNavigationButtonsTintColour() {
        return this.navigationButtonsTintColour;
    }

    public final Integer getDismissButtonTintColour() {
        return this.dismissButtonTintColour;
    }

    public String toString() {
        // The labels printed here differ from the field names and the class name, so log searches
        // must use these labels.
        return "UniversalTicketScreenConfiguration(activateTicketButtonBackgroundColour=" + this.activateButtonColour + ", activateTicketButtonCornerRadius=" + this.activateButtonCornerRadius + ", fullScreenBackgroundColour=" + this.fullScreenBackgroundColour + ", navigationButtonsTintColour=" + this.navigationButtonsTintColour + ", dismissButtonTintColour=" + this.dismissButtonTintColour + ')';
    }

    public int hashCode() {
        int result = this.activateButtonColour == null ? 0 : this.activateButtonColour.hashCode();
        // Fields are combined in declaration order with multiplier 31, and a null field adds 0.
        // Two instances that are equal under equals therefore hash the same.
        result = ((result * 31 + Float.hashCode(this.activateButtonCornerRadius)) * 31 + (this.fullScreenBackgroundColour == null ? 0 : this.fullScreenBackgroundColour.hashCode())) * 31 + (this.navigationButtonsTintColour == null ? 0 : this.navigationButtonsTintColour.hashCode());
        return result * 31 + (this.dismissButtonTintColour == null ? 0 : this.dismissButtonTintColour.hashCode());
    }

    public boolean equals(Object other) {
        // When other is this same reference, all field checks are skipped and true is returned.
        if (this != other) {
            if (!(other instanceof TicketScreenConfiguration)) {
                return false;
            }

            TicketScreenConfiguration that = (TicketScreenConfiguration)other;
            if (!Intrinsics.areEqual(this.activateButtonColour, that.activateButtonColour)) {
                return false;
            }

            // Float.equals compares bit patterns, so NaN matches NaN while 0.0 and -0.0 do not,
            // which is consistent with Float.hashCode.
            if (!Float.valueOf(this.activateButtonCornerRadius).equals(that.activateButtonCornerRadius)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.fullScreenBackgroundColour, that.fullScreenBackgroundColour)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.navigationButtonsTintColour, that.navigationButtonsTintColour)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.dismissButtonTintColour, that.dismissButtonTintColour)) {
                return false;
            }
        }

        return true;
    }

    public final int describeContents() {
        // Returning 0 declares that the parcelled content contains no file descriptors.
        return 0;
    }

    // Each nullable value is written as a presence flag followed by the value when present.
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // A null colour is written as a single 0. A colour of 5 is written as 1 followed by 5,
        // after auto-unboxing.
        if (this.activateButtonColour == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(this.activateButtonColour);
        }

        // The radius is always written and has no flag, because it cannot be null.
        dest.writeFloat(this.activateButtonCornerRadius);
        if (this.fullScreenBackgroundColour == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(this.fullScreenBackgroundColour);
        }

        if (this.navigationButtonsTintColour == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(this.navigationButtonsTintColour);
        }

        if (this.dismissButtonTintColour == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(this.dismissButtonTintColour);
        }

    }

    public static final class TicketScreenConfigurationCreator implements Creator {
        @Override
        public final TicketScreenConfiguration createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "parcel");

            // Java evaluates arguments from left to right, so each flag read is followed at once
            // by its value read only when the flag is non-zero, matching the order in
            // writeToParcel.
            return new TicketScreenConfiguration(
                source.readInt() == 0 ? null : source.readInt(),
                source.readFloat(),
                source.readInt() == 0 ? null : source.readInt(),
                source.readInt() == 0 ? null : source.readInt(),
                source.readInt() == 0 ? null : source.readInt()
            );
        }

        @Override
        public final TicketScreenConfiguration[] newArray(int size) {
            // The new array is filled with nulls for the Parcel framework to populate.
            return new TicketScreenConfiguration[size];
        }
    }
}
