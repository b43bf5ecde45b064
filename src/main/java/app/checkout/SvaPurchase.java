/*
 * Wraps a single purchase id string, so two SvaPurchase objects are equal exactly when their ids
 * are equal.
 */
package app.checkout;

import java.util.Objects;

/**
 * A purchase paid from stored value.
 */
public class SvaPurchase {
    private final String svaPurchaseId;

    public SvaPurchase(String svaPurchaseId) {
        this.svaPurchaseId = svaPurchaseId;
    }

    public String getSvaPurchaseId() {
        return svaPurchaseId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SvaPurchase that = (SvaPurchase) o;
        // Two instances with null ids are equal, and Objects.hash gives them the same hash.
        return Objects.equals(svaPurchaseId, that.svaPurchaseId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(svaPurchaseId);
    }
}
