/*
 * Carries the fuller record of a booking as an immutable value: twelve fields are set once by the
 * constructor, read back through getters, and compared and hashed as a whole. equals and hashCode
 * list the same twelve fields in the same order, so objects that compare equal always share a hash
 * code. Null is allowed in any field and matches only null.
 */
package app.checkout;

import java.util.Objects;

import app.model3.Money;

public class BookingDetails {
    private final Money money;
    private final String code;
    private final String label;
    private final String reference;
    private final String description;
    private final FullName period;
    private final Challenge state;
    private final String note;
    private final String startDate;
    private final String endDate;
    /**
     * stateCode is a String, while state is a Challenge. Both take part in equals and
     * hashCode.
     */
    private final String stateCode;
    private final String ticket;

    /**
     * Nine of the twelve parameters are Strings, so passing two of them in swapped positions still
     * compiles and stores each value in the wrong field. The parameter order here is also the
     * field order that equals and hashCode use.
     */
    public BookingDetails(Money money, String code, String label, String reference, String description, FullName period, Challenge state, String note, String startDate, String endDate, String stateCode, String ticket) {
        this.money = money;
        this.code = code;
        this.label = label;
        this.reference = reference;
        this.description = description;
        this.period = period;
        this.state = state;
        this.note = note;
        this.startDate = startDate;
        this.endDate = endDate;
        this.stateCode = stateCode;
        this.ticket = ticket;
    }

    public Money getMoney() {
        return this.money;
    }

    public String getCode() {
        return this.code;
    }

    public String getLabel() {
        return this.label;
    }

    public String getReference() {
        return this.reference;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BookingDetails other = (BookingDetails) o;
        // Objects.equals makes each comparison null-safe, and the && chain stops at the first
        // field that differs.
        if (Objects.equals(this.money, other.money) && Objects.equals(this.code, other.code) && Objects.equals(this.label, other.label) && Objects.equals(this.reference, other.reference) && Objects.equals(this.description, other.description) && Objects.equals(this.period, other.period) && Objects.equals(this.state, other.state) && Objects.equals(this.note, other.note) && Objects.equals(this.startDate, other.startDate) && Objects.equals(this.endDate, other.endDate) && Objects.equals(this.stateCode, other.stateCode) && Objects.equals(this.ticket, other.ticket)) {
            return true;
        }
        return false;
    }

    public FullName getPeriod() {
        return this.period;
    }

    public Challenge getState() {
        return this.state;
    }

    public String getNote() {
        return this.note;
    }

    public int hashCode() {
        // Objects.hash folds the array with the 31-multiplier scheme, starting from 1 and using 0
        // for null entries. Two instances with every field null therefore still hash alike.
        return Objects.hash(new Object[]{this.money, this.code, this.label, this.reference, this.description, this.period, this.state, this.note, this.startDate, this.endDate, this.stateCode, this.ticket});
    }

    public String getStartDate() {
        return this.startDate;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public String getStateCode() {
        return this.stateCode;
    }

    public String getTicket() {
        return this.ticket;
    }
}
