/*
 * Holds one billing record as a value: reference, start, end, due and settlement dates, a count
 * and limit, a code, an item list and CounterCriteria details. Equality and hashing cover all ten
 * fields. The item list is copied on construction and exposed read-only.
 */
package app.model.period;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import app.util.DateUtils;

public class BillingRecord {
    private final String reference;
    private final Date startDate;
    private final Date endDate;
    private final Date dueDate;
    private final int count;
    private final int limit;
    private final String code;
    private final List items;
    private final Date settlementDate;
    private final CounterCriteria details;



    public BillingRecord(String reference, Date startDate, Date endDate, Date dueDate, int count, int limit, String code, List items, Date settlementDate, CounterCriteria details) {
        this.reference = reference;
        this.startDate = startDate;
        this.endDate = endDate;
        this.dueDate = dueDate;
        this.count = count;
        this.limit = limit;
        this.code = code;
        // Copying into a new ArrayList keeps later changes to the caller's list out of this
        // record. A null list throws NullPointerException here.
        this.items = new ArrayList<>(items);
        this.settlementDate = settlementDate;
        this.details = details;
    }



    public List getItems() {
        // Returns an unmodifiable view, so callers get UnsupportedOperationException on add or
        // remove. The underlying list is never changed after construction.
        return Collections.unmodifiableList(items);
    }

    public CounterCriteria getDetails() {
        return details;
    }

    public String getReference() {
        return reference;
    }

    public Date getStartDate() {
        return DateUtils.copy(startDate);
    }

    public int getCount() {
        return count;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // The getClass comparison means a subclass instance is never equal to a plain
        // BillingRecord.
        if (o == null || getClass() != o.getClass())
            return false;
        BillingRecord billingRecord = (BillingRecord) o;
        // Items are compared element by element in order, and a null date matches only another
        // null.
        return Objects.equals(reference, billingRecord.reference) && Objects.equals(startDate, billingRecord.startDate)
                && Objects.equals(endDate, billingRecord.endDate) && Objects.equals(dueDate, billingRecord.dueDate)
                && count == billingRecord.count && limit == billingRecord.limit
                && Objects.equals(code, billingRecord.code) && Objects.equals(items, billingRecord.items)
                && Objects.equals(settlementDate, billingRecord.settlementDate) && Objects.equals(details,
                billingRecord.details);
    }

    public Date getEndDate() {
        return DateUtils.copy(endDate);
    }

    public int getLimit() {
        return limit;
    }

    public Date getDueDate() {
        // Due and settlement dates are returned through copyNullable, while start and end dates go
        // through copy.
        return DateUtils.copyNullable(dueDate);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal records hash alike.
        return Objects.hash(reference, startDate, endDate, dueDate, count, limit, code, items, settlementDate, details);
    }

    public Date getSettlementDate() {
        return DateUtils.copyNullable(settlementDate);
    }

    public String getCode() {
        return code;
    }
}
