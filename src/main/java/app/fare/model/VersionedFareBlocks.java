/*
 * Wraps the list of fare block versions so that it can be nested as one object inside FareData.
 * Equality and hash delegate to the list, so the order of the versions matters.
 */
package app.fare.model;

import java.util.List;
import java.util.Objects;

/**
 * Every version of the fare blocks (VersionedFareBlock).
 */
public class VersionedFareBlocks {
    /**
     * This is kept as given and may be null; two wrappers of null lists are equal.
     */
    private final List versionedFareBlocks;

    public VersionedFareBlocks(List versionedFareBlocks) {
        this.versionedFareBlocks = versionedFareBlocks;
    }

    public List getVersionedFareBlocks() {
        return versionedFareBlocks;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VersionedFareBlocks that = (VersionedFareBlocks) o;
        return Objects.equals(versionedFareBlocks, that.versionedFareBlocks);
    }

    @Override
    public int hashCode() {
        return Objects.hash(versionedFareBlocks);
    }
}
