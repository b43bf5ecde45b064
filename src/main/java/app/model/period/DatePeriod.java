/*
 * Holds a period as month, year, sequence number and label, compared by value on all four fields.
 */
package app.model.period;

import java.util.Objects;

public class DatePeriod {
    private final int month;
    private final int year;
    private final int sequence;
    private final String label;



    /**
     * Stores the values as passed, with no range checks on month or year.
     */
    public DatePeriod(int month, int year, int sequence, String label) {
        this.month = month;
        this.year = year;
        this.sequence = sequence;
        this.label = label;
    }



    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getSequence() {
        return sequence;
    }

    public String getLabel() {
        return label;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        DatePeriod datePeriod1 = (DatePeriod) o;
        // The label is compared with Objects.equals, so two periods with equal numbers and null
        // labels are equal.
        return month == datePeriod1.month && year == datePeriod1.year && sequence == datePeriod1.sequence && Objects
                .equals(label, datePeriod1.label);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals uses, so equal periods get equal hash codes.
        return Objects.hash(month, year, sequence, label);
    }
}
