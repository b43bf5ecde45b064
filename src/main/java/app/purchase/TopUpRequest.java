/*
 * Immutable value for the stored-value part of a top-up: the constructor sets the ledger position,
 * reason, transaction metadata and svaId once, and the getters read them back. Equality and
 * hashing use all four fields, nulls included, so two requests built from the same values match in
 * sets and maps.
 */
package app.purchase;

import java.util.Objects;

/**
 * The stored-value part of a 3-D Secure top-up.
 */
public class TopUpRequest {
    private final String ledgerPosition;
    private final String reason;
    private final TransactionMetadata transactionMetadata;
    private final String svaId;

    public TopUpRequest(String ledgerPosition, String reason, TransactionMetadata transactionMetadata, String svaId) {
        this.ledgerPosition = ledgerPosition;
        this.reason = reason;
        this.transactionMetadata = transactionMetadata;
        this.svaId = svaId;
    }

    public String getLedgerPosition() {
        return ledgerPosition;
    }

    public String getReason() {
        return reason;
    }

    public TransactionMetadata getTransactionMetadata() {
        return transactionMetadata;
    }

    public String getSvaId() {
        return svaId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain TopUpRequest.
        if (o == null || getClass() != o.getClass()) return false;
        TopUpRequest that = (TopUpRequest) o;
        // Objects.equals treats two nulls as equal, so two requests whose fields are all null are
        // equal.
        return Objects.equals(ledgerPosition, that.ledgerPosition) &&
                Objects.equals(reason, that.reason) &&
                Objects.equals(transactionMetadata, that.transactionMetadata) &&
                Objects.equals(svaId, that.svaId);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal requests have equal hash
        // codes.
        return Objects.hash(ledgerPosition, reason, transactionMetadata, svaId);
    }
}
