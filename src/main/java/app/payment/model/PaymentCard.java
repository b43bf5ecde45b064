/*
 * Immutable card snapshot: an id, available credit and balance as Money, a CardStatus, four dates
 * and a DeactivationReason, all set once in the constructor. Getters expose seven of these fields,
 * and equals and hashCode cover all nine.
 */
package app.payment.model;

import java.util.Date;
import java.util.Objects;

import app.model3.Money;

public class PaymentCard {
    private final Money availableCredit;
    private final Money balance;
    private final String cardId;
    private final Date createdDate;
    private final Date deactivatedDate;
    private final DeactivationReason deactivationReason;
    private final Date expiryDate;
    private final Date lastUsedDate;
    private final CardStatus status;

    /**
     * The dates come in the order created, expiry, last used, deactivated. Two Date arguments
     * swapped by mistake still compile, because they share a type.
     */
    public PaymentCard(String cardId, Money availableCredit, Money balance, CardStatus status,
                       Date createdDate, Date expiryDate, Date lastUsedDate, Date deactivatedDate,
                       DeactivationReason deactivationReason) {
        this.cardId = cardId;
        this.availableCredit = availableCredit;
        this.balance = balance;
        this.status = status;
        this.createdDate = createdDate;
        this.expiryDate = expiryDate;
        this.lastUsedDate = lastUsedDate;
        this.deactivatedDate = deactivatedDate;
        this.deactivationReason = deactivationReason;
    }

    public Money getBalance() {
        return this.balance;
    }

    public String getCardId() {
        return this.cardId;
    }

    public Date getExpiryDate() {
        return this.expiryDate;
    }

    public Date getDeactivatedDate() {
        return this.deactivatedDate;
    }

    public DeactivationReason getDeactivationReason() {
        return this.deactivationReason;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PaymentCard paymentCard = (PaymentCard) o;
        // Every field goes through Objects.equals, so any of them may be null. Two cards with the
        // same cardId but a different balance are not equal.
        return Objects.equals(this.cardId, paymentCard.cardId) && Objects.equals(this.availableCredit, paymentCard.availableCredit) && Objects.equals(this.balance, paymentCard.balance) && Objects.equals(this.status, paymentCard.status) && Objects.equals(this.createdDate, paymentCard.createdDate) && Objects.equals(this.expiryDate, paymentCard.expiryDate) && Objects.equals(this.lastUsedDate, paymentCard.lastUsedDate) && Objects.equals(this.deactivatedDate, paymentCard.deactivatedDate) && Objects.equals(this.deactivationReason, paymentCard.deactivationReason);
    }

    public CardStatus getStatus() {
        return this.status;
    }

    public Money getAvailableCredit() {
        return this.availableCredit;
    }

    public int hashCode() {
        // Hashes the same nine fields equals compares, so equal cards give equal hashes.
        return Objects.hash(this.cardId, this.availableCredit, this.balance, this.status, this.createdDate, this.expiryDate, this.lastUsedDate, this.deactivatedDate, this.deactivationReason);
    }
}
