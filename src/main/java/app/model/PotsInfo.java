/*
 * Immutable balance snapshot that wraps a PrimaryContainer of pots with three strings, namely
 * ledger position, health status and status; equality and hashing cover all four.
 */
package app.model;

import app.purchase.PrimaryContainer;
import java.util.Objects;

/**
 * The stored-value balance of an account: its pots and the ledger state.
 */
public class PotsInfo {
    private final PrimaryContainer pots;
    /**
     * Opaque string here; CardRequest carries a field of the same name and type.
     */
    private final String ledgerPosition;
    /**
     * healthStatus and status are separate strings, and nothing here links them.
     */
    private final String healthStatus;
    private final String status;

    public PotsInfo(PrimaryContainer pots, String ledgerPosition, String healthStatus, String status) {
        this.pots = pots;
        this.ledgerPosition = ledgerPosition;
        this.healthStatus = healthStatus;
        this.status = status;
    }

    public PrimaryContainer getPots() {
        return pots;
    }

    public String getLedgerPosition() {
        return ledgerPosition;
    }

    public String getHealthStatus() {
        return healthStatus;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Delegates to PrimaryContainer's own equality for the pots.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PotsInfo that = (PotsInfo) o;
        return Objects.equals(pots, that.pots) &&
                Objects.equals(ledgerPosition, that.ledgerPosition) &&
                Objects.equals(healthStatus, that.healthStatus) &&
                Objects.equals(status, that.status);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pots, ledgerPosition, healthStatus, status);
    }
}
