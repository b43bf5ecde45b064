package app.cash;

import app.model3.Money;

/**
 * A way to pay in cash at an outlet: its name, the price and fee in the order's currency, and the
 * type, url and label of the outlet's page.
 */
public class CashOption {
    private final String name;
    private final Money price;
    private final Money fee;
    private final String type;
    private final String url;
    private final String label;

    public CashOption(String name, Money price, Money fee, String type, String url, String label) {
        this.name = name;
        this.price = price;
        this.fee = fee;
        this.type = type;
        this.url = url;
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public Money getPrice() {
        return price;
    }

    public Money getFee() {
        return fee;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }
}
