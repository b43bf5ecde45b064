/*
 * Immutable autoload limits: a minimum and maximum threshold and amount, plus three lists of long
 * increments for amounts, thresholds and autoload. Instances serialize to an Android Parcel.
 * writeToParcel emits the four longs, then each list as an int count followed by its values, and
 * the nested creator reads that same sequence back into a new instance. Equality, hashCode and
 * toString cover all seven fields.
 */
package app.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AutoloadOptions implements Parcelable {
    /**
     * The lists are raw: writeToParcel casts each element to Number, and createFromParcel fills
     * them with Long values.
     */
    private final List amountIncrements;
    private final List autoloadIncrements;
    private final long maximumAmount;
    private final long maximumThreshold;
    private final long minimumAmount;
    private final long minimumThreshold;
    private final List thresholdIncrements;
    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel, so its read
     * order must mirror writeToParcel exactly.
     */
    public static final Parcelable.Creator<AutoloadOptions> CREATOR = new AutoloadOptions.AutoloadOptionsCreator();

    public static final class AutoloadOptionsCreator implements Parcelable.Creator {
        public AutoloadOptions createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The four longs are read in write order: minimumThreshold, maximumThreshold,
            // minimumAmount, maximumAmount.
            long long1 = parcel.readLong();
            long long2 = parcel.readLong();
            long long3 = parcel.readLong();
            long long4 = parcel.readLong();
            // Each list is prefixed by its size, e.g. count 2 then 500 and 1000 yields [500,
            // 1000]. A count of 0 gives an empty list, and a negative count makes the ArrayList
            // constructor throw IllegalArgumentException.
            int int1 = parcel.readInt();
            ArrayList arrayList = new ArrayList(int1);
            int i = 0;
            while (i != int1) {
                arrayList.add(Long.valueOf(parcel.readLong()));
                i++;
            }
            int int2 = parcel.readInt();
            ArrayList arrayList2 = new ArrayList(int2);
            int i2 = 0;
            while (i2 != int2) {
                arrayList2.add(Long.valueOf(parcel.readLong()));
                i2++;
            }
            int int3 = parcel.readInt();
            ArrayList arrayList3 = new ArrayList(int3);
            int i3 = 0;
            while (i3 != int3) {
                arrayList3.add(Long.valueOf(parcel.readLong()));
                i3++;
            }
            // The lists map by position: the first to amountIncrements, the second to
            // thresholdIncrements, the third to autoloadIncrements.
            return new AutoloadOptions(long1, long2, long3, long4, arrayList, arrayList2, arrayList3);
        }

        public AutoloadOptions[] newArray(int i) {
            return new AutoloadOptions[i];
        }
    }

    /**
     * The order is minimumThreshold, maximumThreshold, minimumAmount, maximumAmount, then the
     * amount, threshold and autoload lists. Each list throws when null, and the longs are not
     * range-checked.
     */
    public AutoloadOptions(long j, long j2, long j3, long j4, List list, List list2, List list3) {
        Intrinsics.checkNotNullParameter(list, "amountIncrements");
        Intrinsics.checkNotNullParameter(list2, "thresholdIncrements");
        Intrinsics.checkNotNullParameter(list3, "autoloadIncrements");
        this.minimumThreshold = j;
        this.maximumThreshold = j2;
        this.minimumAmount = j3;
        this.maximumAmount = j4;
        this.amountIncrements = list;
        this.thresholdIncrements = list2;
        this.autoloadIncrements = list3;
    }

    // Bit 0x40 of the mask makes autoloadIncrements default to amountIncrements.
    public AutoloadOptions(long j, long j2, long j3, long j4, List list, List list2, List list3, int i, DefaultConstructorMarker marker) {
        // With mask 0x40 the third list becomes list, so both fields share one list instance; with
        // mask 0 it stays list3. Other bits have no effect here.
        this(j, j2, j3, j4, list, list2, (i & 64) != 0 ? list : list3);
    }

    public final List getAmountIncrements() {
        return this.amountIncrements;
    }

    public final long getMaximumAmount() {
        return this.maximumAmount;
    }

    public final long getMaximumThreshold() {
        return this.maximumThreshold;
    }

    public final long getMinimumAmount() {
        return this.minimumAmount;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        // No file descriptors are written into the parcel, so the contents flag is 0.
        return 0;
    }

    public final long getMinimumThreshold() {
        return this.minimumThreshold;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AutoloadOptions)) {
            return false;
        }
        AutoloadOptions autoloadOptions = (AutoloadOptions) other;
        // The lists compare with List.equals, so element order matters: [500, 1000] is not equal
        // to [1000, 500].
        if (this.minimumThreshold != autoloadOptions.minimumThreshold || this.maximumThreshold != autoloadOptions.maximumThreshold || this.minimumAmount != autoloadOptions.minimumAmount || this.maximumAmount != autoloadOptions.maximumAmount || !Intrinsics.areEqual(this.amountIncrements, autoloadOptions.amountIncrements) || !Intrinsics.areEqual(this.thresholdIncrements, autoloadOptions.thresholdIncrements) || !Intrinsics.areEqual(this.autoloadIncrements, autoloadOptions.autoloadIncrements)) {
            return false;
        }
        return true;
    }

    public final List getThresholdIncrements() {
        return this.thresholdIncrements;
    }

    public int hashCode() {
        // Folds the same seven fields that equals checks with multiplier 31, so equal options
        // produce equal hashes.
        return (((((((((((Long.hashCode(this.minimumThreshold) * 31) + Long.hashCode(this.maximumThreshold)) * 31) + Long.hashCode(this.minimumAmount)) * 31) + Long.hashCode(this.maximumAmount)) * 31) + this.amountIncrements.hashCode()) * 31) + this.thresholdIncrements.hashCode()) * 31) + this.autoloadIncrements.hashCode();
    }

    public String toString() {
        long j = this.minimumThreshold;
        long j2 = this.maximumThreshold;
        long j3 = this.minimumAmount;
        long j4 = this.maximumAmount;
        List list = this.amountIncrements;
        List list2 = this.thresholdIncrements;
        List list3 = this.autoloadIncrements;
        return "AutoloadOptions(minimumThreshold=" + j + ", maximumThreshold=" + j2 + ", minimumAmount=" + j3 + ", maximumAmount=" + j4 + ", amountIncrements=" + list + ", thresholdIncrements=" + list2 + ", autoloadIncrements=" + list3 + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeLong(this.minimumThreshold);
        dest.writeLong(this.maximumThreshold);
        dest.writeLong(this.minimumAmount);
        dest.writeLong(this.maximumAmount);
        // Each list is written as its int size, then the longValue of each element;
        // createFromParcel depends on exactly this layout.
        List amounts = this.amountIncrements;
        dest.writeInt(amounts.size());
        Iterator iterator = amounts.iterator();
        while (iterator.hasNext()) {
            dest.writeLong(((Number) iterator.next()).longValue());
        }
        List thresholds = this.thresholdIncrements;
        dest.writeInt(thresholds.size());
        Iterator iterator2 = thresholds.iterator();
        while (iterator2.hasNext()) {
            dest.writeLong(((Number) iterator2.next()).longValue());
        }
        List autoloads = this.autoloadIncrements;
        dest.writeInt(autoloads.size());
        Iterator iterator3 = autoloads.iterator();
        while (iterator3.hasNext()) {
            dest.writeLong(((Number) iterator3.next()).longValue());
        }
    }
}
