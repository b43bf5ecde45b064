/*
 * Holds one device type and the ids of the fare blocks that apply to it. Both are final
 * references, and equals and hashCode compare them by value. FareData keeps a list of these beside
 * the versioned blocks.
 */
package app.fare.model;

import java.util.List;
import java.util.Objects;

/**
 * The fare blocks (by id) that apply to one device type.
 */
public class DeviceFareBlocks {
    private final String deviceType;
    /**
     * The list is stored as passed in, not copied, so a caller that later changes it also changes
     * this object's equality and hash code.
     */
    private final List fareBlockIds;

    public DeviceFareBlocks(String deviceType, List fareBlockIds) {
        this.deviceType = deviceType;
        this.fareBlockIds = fareBlockIds;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public List getFareBlockIds() {
        return fareBlockIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceFareBlocks that = (DeviceFareBlocks) o;
        return Objects.equals(deviceType, that.deviceType)
                && Objects.equals(fareBlockIds, that.fareBlockIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceType, fareBlockIds);
    }
}
