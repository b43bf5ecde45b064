/*
 * Holds a ticket's validity bounds as mutable, nullable fields with value equality, so two periods
 * with the same bounds compare equal and hash alike.
 */
package app.ticket;

import java.util.Objects;

/**
 * When a ticket is valid: both bounds are epoch milliseconds, and either may be null.
 */
public class ValidityPeriod {
    private Long validFrom;
    private Long validTo;

    public Long getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(Long validFrom) {
        this.validFrom = validFrom;
    }

    public Long getValidTo() {
        return validTo;
    }

    public void setValidTo(Long validTo) {
        this.validTo = validTo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ValidityPeriod that = (ValidityPeriod) o;
        // Objects.equals counts two null bounds as equal, so any two periods with neither bound
        // set are equal.
        return Objects.equals(validFrom, that.validFrom) &&
                Objects.equals(validTo, that.validTo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(validFrom, validTo);
    }
}
