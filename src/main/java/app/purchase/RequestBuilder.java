/*
 * Package-level builder for an OfferWithTerms. setRequest builds a Basket whose only Payment is
 * for the basket's full amount. setPaymentData builds a JourneyProduct from mapped items and
 * dates. build combines the two, and either part not set stays null. The JourneyProduct is built
 * the same way as in PurchaseRequestBuilder.setPaymentDetails, though the parameters are named
 * differently.
 */
package app.purchase;

import app.checkout.Basket;
import app.checkout.ThreeDsVersions;
import app.checkout.OfferWithTerms;
import app.checkout.Payment;
import app.checkout.PaymentData;
import app.model3.Money;
import app.belrimex.CartItemMapper;
import app.order.JourneyProduct;
import app.model2.PaymentMethod;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RequestBuilder {

    private Basket request;
    private JourneyProduct paymentData;

    OfferWithTerms build() {
        return new OfferWithTerms(request, paymentData);
    }

    RequestBuilder setRequest(Money total, PaymentData paymentData, String story, String type, String prefix, List itemList) throws PaymentDataException {
        // The single Payment takes total.getAmount(), so a null total throws NullPointerException.
        // The items are wrapped in ThreeDsVersions, and type and prefix become the PaymentMethod.
        this.request = new Basket(total,
                Collections.singletonList(new Payment(total.getAmount(), paymentData, new ThreeDsVersions(itemList))),
                story,
                new PaymentMethod(type, prefix));
        return this;
    }

    /**
     * Items pass through CartItemMapper. The other arguments go to JourneyProduct in the order
     * given; getTotal is the effective purchase time in milliseconds.
     */
    RequestBuilder setPaymentData(Integer paymentMonth,
                                  Integer paymentYear,
                                  List itemList,
                                  String price,
                                  Long getTotal,
                                  String index,
                                  String suffix,
                                  String getPrice) {
        // A null getTotal stays null; otherwise it becomes a Date from epoch milliseconds.
        // Arguments reach JourneyProduct in their declared order.
        this.paymentData = new JourneyProduct(paymentMonth, paymentYear, new CartItemMapper().mapItems(itemList), price, getTotal == null ? null : new Date(getTotal), index, suffix, getPrice);
        return this;
    }

}
