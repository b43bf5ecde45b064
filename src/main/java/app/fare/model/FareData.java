/*
 * Pairs the versioned fare blocks with the per-device fare blocks, and FareDataConverter reads and
 * writes it as JSON. Both references are kept as given. Equality runs down through
 * VersionedFareBlocks and each DeviceFareBlocks to the fare block ids, so two instances with equal
 * contents compare equal.
 */
package app.fare.model;

import java.util.List;
import java.util.Objects;

/**
 * The fare data: the versions of the fare blocks and the blocks of each device type (DeviceFareBlocks).
 */
public class FareData {
    private final VersionedFareBlocks versionedFareBlocks;
    private final List deviceFareBlocks;

    public FareData(VersionedFareBlocks versionedFareBlocks, List deviceFareBlocks) {
        this.versionedFareBlocks = versionedFareBlocks;
        this.deviceFareBlocks = deviceFareBlocks;
    }

    public VersionedFareBlocks getVersionedFareBlocks() {
        return versionedFareBlocks;
    }

    public List getDeviceFareBlocks() {
        return deviceFareBlocks;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FareData that = (FareData) o;
        return Objects.equals(versionedFareBlocks, that.versionedFareBlocks)
                && Objects.equals(deviceFareBlocks, that.deviceFareBlocks);
    }

    /**
     * This hashes the same two fields that equals compares, so the two stay consistent. Either
     * field may be null, since Objects.hash accepts nulls.
     */
    @Override
    public int hashCode() {
        return Objects.hash(versionedFareBlocks, deviceFareBlocks);
    }
}
