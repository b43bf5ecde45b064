/*
 * Describes a named validity period with a code, a type, and start and end dates. It compares and
 * hashes by all five of those values.
 */
package app.ticket.model;

import java.util.Date;
import java.util.Objects;

public class ValidityPeriod
{

    private final String name;
    private final String code;
    private final String type;
    /**
     * Dates are stored as passed in. Date is mutable, so changing one after construction changes
     * this period's equality and hash.
     */
    private final Date startDate;
    private final Date endDate;

    public ValidityPeriod(String name, String code, String type, Date startDate, Date endDate) {

        this.name = name;
        this.code = code;
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getCode() {
        return code;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Date getEndDate() {
        return endDate;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        ValidityPeriod that = (ValidityPeriod) o;
        // Date equality is to the millisecond, so two periods on the same day with different times
        // are unequal. A null field equals only a null field.
        return Objects.equals(name, that.name) &&
                Objects.equals(code, that.code) &&
                Objects.equals(type, that.type) &&
                Objects.equals(startDate, that.startDate) &&
                Objects.equals(endDate, that.endDate);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(name, code, type, startDate, endDate);
    }
}
