package app.checkout;

import java.util.Objects;

/**
 * One entry of a "WEBPAYMENTS" or "CASH" payment option: a payment made on a web page (the session
 * id, type, url and label the page needs) or at a cash outlet (name, price and fee in minor units).
 */
public class WebPaymentItem {
    private final String id;
    private final String name;
    private final String label;
    private final String type;
    private final String url;
    private final Integer price;
    private final Integer fee;

    public WebPaymentItem(String id, String name, String label, String type, String url, Integer price, Integer fee) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.type = type;
        this.url = url;
        this.price = price;
        this.fee = fee;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getFee() {
        return fee;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WebPaymentItem that = (WebPaymentItem) o;
        return Objects.equals(id, that.id) && Objects.equals(name, that.name) && Objects.equals(label, that.label) && Objects.equals(type, that.type) && Objects.equals(url, that.url) && Objects.equals(price, that.price) && Objects.equals(fee, that.fee);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, label, type, url, price, fee);
    }
}
