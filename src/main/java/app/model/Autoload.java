/*
 * Immutable value object for one autoload: the constructor stores nine fields unchanged, the
 * getters return them, and equals and hashCode cover all nine, so two autoloads with the same id
 * but any other differing field are unequal.
 */
package app.model;

import app.model3.Money;
import java.util.Date;
import java.util.Objects;

/**
 * One autoload of a stored-value account: when the balance falls to the threshold, the amount is
 * added.
 */
public class Autoload {
    private final String svaAutoloadId;
    private final Money threshold;
    private final Money amount;
    private final String status;
    /**
     * These four Date fields hold the references passed to the constructor; equals and hashCode
     * read the dates' current values each time they run.
     */
    private final Date lastChargedAt;
    private final Date createdAt;
    private final Date updatedAt;
    /**
     * Both deactivation fields are plain nullable values; nothing here ties them to status.
     */
    private final Date deactivatedAt;
    private final String deactivationReason;

    public Autoload(String svaAutoloadId, Money threshold, Money amount, String status, Date lastChargedAt, Date createdAt, Date updatedAt, Date deactivatedAt, String deactivationReason) {
        this.svaAutoloadId = svaAutoloadId;
        this.threshold = threshold;
        this.amount = amount;
        this.status = status;
        this.lastChargedAt = lastChargedAt;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.deactivatedAt = deactivatedAt;
        this.deactivationReason = deactivationReason;
    }

    public String getSvaAutoloadId() {
        return svaAutoloadId;
    }

    public Money getThreshold() {
        return threshold;
    }

    public Money getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public Date getLastChargedAt() {
        return lastChargedAt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public Date getDeactivatedAt() {
        return deactivatedAt;
    }

    public String getDeactivationReason() {
        return deactivationReason;
    }

    /**
     * Compares every field with Objects.equals, nulls included, and requires exactly the same
     * class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Autoload that = (Autoload) o;
        return Objects.equals(svaAutoloadId, that.svaAutoloadId) &&
                Objects.equals(threshold, that.threshold) &&
                Objects.equals(amount, that.amount) &&
                Objects.equals(status, that.status) &&
                Objects.equals(lastChargedAt, that.lastChargedAt) &&
                Objects.equals(createdAt, that.createdAt) &&
                Objects.equals(updatedAt, that.updatedAt) &&
                Objects.equals(deactivatedAt, that.deactivatedAt) &&
                Objects.equals(deactivationReason, that.deactivationReason);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, keeping the two consistent.
        return Objects.hash(svaAutoloadId, threshold, amount, status, lastChargedAt, createdAt, updatedAt, deactivatedAt, deactivationReason);
    }
}
