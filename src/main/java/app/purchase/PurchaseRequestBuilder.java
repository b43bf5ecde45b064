/*
 * Fluent builder that collects the fields of a Checkout request. Each setter stores one field, or
 * an object built from its arguments, and returns this so calls can be chained in any order. build
 * passes the fields straight to the Checkout constructor, so any setter not called leaves null in
 * its slot. Note that the paymentMethod field holds a PassToken built from a description and
 * expanded items. The credentials field holds a PaymentMethod built from a username and password.
 */
package app.purchase;

import app.checkout.Checkout;
import app.model3.Money;
import app.belrimex.CartItemMapper;
import app.belrimex.QuantityExpander;
import app.model2.PaymentMethod;
import app.order.JourneyProduct;
import app.pass.PassToken;

import java.util.Date;
import java.util.List;

public class PurchaseRequestBuilder {

    private String holderName;
    private Money customer;
    private PassToken paymentMethod;
    private JourneyProduct paymentDetails;
    private String email;
    private String description;

    private PaymentMethod credentials;

    public Checkout build() {
        // The constructor's argument order is not the field order: paymentDetails comes before
        // email, and paymentMethod comes last. Keep this order if Checkout changes, or values will
        // land in the wrong slots.
        return new Checkout(holderName, customer, paymentDetails, email, description, credentials, paymentMethod);
    }

    public PurchaseRequestBuilder setHolderName(String holderName) {
        this.holderName = holderName;
        return this;
    }

    public PurchaseRequestBuilder setPaymentMethod(String description, List itemList) {
        // The items are expanded by a new QuantityExpander on each call before being wrapped with
        // the description.
        this.paymentMethod = new PassToken(description,
                (new QuantityExpander()).expandItems(itemList));
        return this;
    }

    public PurchaseRequestBuilder setCustomer(Money customer) {
        this.customer = customer;
        return this;
    }

    /**
     * Items pass through CartItemMapper. The other arguments go to JourneyProduct in the order
     * given; total is the effective purchase time in milliseconds.
     */
    public PurchaseRequestBuilder setPaymentDetails(Integer paymentMonth,
                                                    Integer paymentYear,
                                                    List itemList,
                                                    String index,
                                                    Long total,
                                                    String prefix,
                                                    String suffix,
                                                    String price) {
        // A null total stays null. Otherwise it becomes a Date from epoch milliseconds; for
        // example, 0 gives midnight UTC on 1 January 1970.
        this.paymentDetails = new JourneyProduct(paymentMonth, paymentYear,
                (new CartItemMapper()).mapItems(itemList),
                index, total == null ? null : new Date(total), prefix, suffix, price);
        return this;
    }

    public PurchaseRequestBuilder setEmail(String email) {
        this.email = email;
        return this;
    }

    public PurchaseRequestBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public PurchaseRequestBuilder setCredentials(String username, String password) {
        // Calling this again replaces the earlier credentials.
        this.credentials = new PaymentMethod(username, password);
        return this;
    }
}
