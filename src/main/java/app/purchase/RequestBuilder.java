package app.purchase;

import app.checkout.Basket;
import checkout.ItemList;
import app.checkout.OfferWithTerms;
import app.checkout.Payment;
import checkout.PaymentModel;
import app.model3.Money;
import app.belrimex.CartItemMapper;
import payment.PaymentDetails;
import payment.PaymentMethod;

import java.util.Collections;
import java.util.List;

/**
 * Mutable builder. Fields that were never set reach OfferWithTerms as null.
 */
public class RequestBuilder {

    private Basket request;
    private PaymentDetails paymentData;

    OfferWithTerms build() {
        return new OfferWithTerms(request, paymentData);
    }

    /**
     * The basket holds a single payment whose amount equals the whole total.
     */
    RequestBuilder setRequest(Money total, PaymentModel paymentData, String story, String type, String prefix, List itemList) throws PaymentDataException {
        this.request = new Basket(total,
                Collections.singletonList(new Payment(total.getAmount(), paymentData, new ItemList(itemList))),
                story,
                new PaymentMethod(type, prefix));
        return this;
    }

    /**
     * Items pass through CartItemMapper. The other arguments go to PaymentDetails in the order
     * given.
     */
    RequestBuilder setPaymentData(Integer paymentMonth,
                                  Integer paymentYear,
                                  List itemList,
                                  String price,
                                  Long getTotal,
                                  String index,
                                  String suffix,
                                  String getPrice) {
        this.paymentData = new PaymentDetails(paymentMonth, paymentYear, new CartItemMapper().mapItems(itemList), price, getTotal, index, suffix, getPrice);
        return this;
    }

}
