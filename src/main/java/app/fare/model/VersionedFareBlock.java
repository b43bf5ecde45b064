/*
 * Describes one version of the fare blocks: the date it takes effect, a flag for the retail SDK
 * and the ids of its blocks. FareInfoConverter maps it to and from JSON, and VersionedFareBlocks
 * holds a list of them.
 */
package app.fare.model;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * One version of the fare blocks: the blocks (by id) in effect from effectiveDate.
 */
public class VersionedFareBlock {
    /**
     * Date is mutable and is copied neither here nor in the getter, so changing the returned Date
     * changes this object's equality and hash.
     */
    private final Date effectiveDate;
    private final boolean enabledForRetailSdk;
    private final List fareBlockIds;

    public VersionedFareBlock(Date effectiveDate, boolean enabledForRetailSdk, List fareBlockIds) {
        this.effectiveDate = effectiveDate;
        this.enabledForRetailSdk = enabledForRetailSdk;
        this.fareBlockIds = fareBlockIds;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public boolean isEnabledForRetailSdk() {
        return enabledForRetailSdk;
    }

    public List getFareBlockIds() {
        return fareBlockIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VersionedFareBlock that = (VersionedFareBlock) o;
        // The flag is a primitive, so it is compared with ==, while the two references go through
        // Objects.equals so that nulls are allowed.
        return Objects.equals(effectiveDate, that.effectiveDate)
                && enabledForRetailSdk == that.enabledForRetailSdk
                && Objects.equals(fareBlockIds, that.fareBlockIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(effectiveDate, enabledForRetailSdk, fareBlockIds);
    }
}
