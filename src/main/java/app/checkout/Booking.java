/*
 * Holds one booking's seven values as an immutable object compared by value. The constructor sets
 * each field once and the getters hand them back. equals and hashCode both walk the same seven
 * fields in the same order, so equal bookings always hash alike. Any field may be null, and two
 * nulls count as a match.
 */
package app.checkout;

import app.model3.Money;

public class Booking {
    private final Money money;
    private final String code;
    private final FullName period;
    private final String label;
    private final String reference;
    private final String status;
    private final String note;

    /**
     * Arguments are stored exactly as given, with no null checks and no copies.
     */
    public Booking(Money money, String code, FullName period, String label, String reference, String status, String note) {
        this.money = money;
        this.code = code;
        this.period = period;
        this.label = label;
        this.reference = reference;
        this.status = status;
        this.note = note;
    }

    public Money getMoney() {
        return this.money;
    }

    public String getCode() {
        return this.code;
    }

    public FullName getPeriod() {
        return this.period;
    }

    public String getLabel() {
        return this.label;
    }

    public String getReference() {
        return this.reference;
    }

    /**
     * Fields are checked in declaration order, and the first mismatch returns false. Using
     * getClass() rather than instanceof means an instance of a subclass never equals a plain
     * Booking.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Booking other = (Booking) o;
        Money money = this.money;
        if (money != null ? !money.equals(other.money) : other.money != null) {
            return false;
        }
        String code = this.code;
        if (code != null ? !code.equals(other.code) : other.code != null) {
            return false;
        }
        FullName period = this.period;
        if (period != null ? !period.equals(other.period) : other.period != null) {
            return false;
        }
        String label = this.label;
        if (label != null ? !label.equals(other.label) : other.label != null) {
            return false;
        }
        String reference = this.reference;
        if (reference != null ? !reference.equals(other.reference) : other.reference != null) {
            return false;
        }
        String status = this.status;
        if (status != null ? !status.equals(other.status) : other.status != null) {
            return false;
        }
        // The last field returns its comparison directly instead of falling through: a non-null
        // note decides by equals, and a null note matches only a null one.
        String note = this.note;
        String otherNote = other.note;
        if (note != null) {
            return note.equals(otherNote);
        }
        if (otherNote == null) {
            return true;
        }
        return false;
    }

    public String getStatus() {
        return this.status;
    }

    public String getNote() {
        return this.note;
    }

    /**
     * Uses the usual 31-multiplier scheme: each field's hash (0 for null) is added and the running
     * total is multiplied by 31, then note's hash is added last without a multiply. With every
     * field null the result is 0. With only note set to "a", every earlier step stays 0 and the
     * result is "a".hashCode(), which is 97.
     */
    public int hashCode() {
        Money money = this.money;
        int noteHash = 0;
        int result = (money != null ? money.hashCode() : 0) * 31;
        String code = this.code;
        result = (result + (code != null ? code.hashCode() : 0)) * 31;
        FullName period = this.period;
        result = (result + (period != null ? period.hashCode() : 0)) * 31;
        String label = this.label;
        result = (result + (label != null ? label.hashCode() : 0)) * 31;
        String reference = this.reference;
        result = (result + (reference != null ? reference.hashCode() : 0)) * 31;
        String status = this.status;
        result = (result + (status != null ? status.hashCode() : 0)) * 31;
        String note = this.note;
        if (note != null) {
            noteHash = note.hashCode();
        }
        return result + noteHash;
    }
}
