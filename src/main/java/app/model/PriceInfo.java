/*
 * Holds one immutable price entry: an id, a label, a currency, an amount as a long and the
 * LogContext it came from. It gives the entry value semantics, so two entries with the same five
 * fields compare and hash alike.
 */
package app.model;

import java.util.Objects;

import app.logcontext.LogContext;

public class PriceInfo {
    private final String id;
    private final String label;
    private final String currency;
    private final long amount;
    private final LogContext source;

    public PriceInfo(final String identifier, final String label,
                     final String currency, final long amount, final LogContext source){
        this.id = identifier;
        this.label = label;
        this.currency = currency;
        this.amount = amount;
        this.source = source;
    }

    public long getAmount() {
        return amount;
    }

    public LogContext getSource() {
        return source;
    }

    public String getCurrency() {
        return currency;
    }

    public String getLabel() {
        return label;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // The getClass test, rather than instanceof, means a subclass instance is never equal to a
        // plain PriceInfo.
        if (o == null || getClass() != o.getClass()) return false;
        final PriceInfo priceInfo = (PriceInfo) o;
        // source takes part in equality, so the same price coming from two different LogContext
        // values counts as two different entries.
        return amount == priceInfo.amount && Objects.equals(id, priceInfo.id) && Objects.equals(label, priceInfo.label) && Objects.equals(currency, priceInfo.currency) && Objects.equals(source, priceInfo.source);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, label, currency, amount, source);
    }
}
