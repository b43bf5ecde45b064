package app.purchase;

import app.belrimex.CartItemMapper;
import app.belrimex.QuantityExpander;
import app.checkout.Offer;
import app.checkout.Payment;
import app.checkout.PaymentData;
import app.model2.PaymentMethod;
import app.model3.Money;
import app.order.JourneyProduct;
import app.pass.PassToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Mutable builder for the V1.1 purchase request (Offer). Fields that were never set are passed as
 * null; the payment lines are sent in the order they were added.
 */
public class PurchaseV11RequestBuilder {

    private String sessionId;
    private PaymentMethod account;
    private Money subtotal;
    private final List<Payment> lines = new ArrayList<>();
    private JourneyProduct ticketDetails;
    private PassToken passItems;

    public Offer build() {
        return new Offer(subtotal, null, lines, ticketDetails, sessionId, account, passItems);
    }

    /**
     * The request reference of the purchase.
     */
    public PurchaseV11RequestBuilder withSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    /**
     * The user the purchase is made for: the app id and, when logged in, the account id.
     */
    public PurchaseV11RequestBuilder withAccount(String appId, String accountId) {
        this.account = new PaymentMethod(appId, accountId);
        return this;
    }

    public PurchaseV11RequestBuilder withSubtotal(Money subtotal) {
        this.subtotal = subtotal;
        return this;
    }

    /**
     * Adds one payment of the given amount, made with a card model from PaymentDataConverter.
     */
    public PurchaseV11RequestBuilder withLine(Money amount, PaymentData paymentData) throws PaymentDataException {
        this.lines.add(new Payment(amount.getAmount(), paymentData, null));
        return this;
    }

    /**
     * Items are expanded by QuantityExpander before they are stored with the account token id.
     */
    public PurchaseV11RequestBuilder withPassItems(String tokenId, List itemList) {
        this.passItems = new PassToken(tokenId, new QuantityExpander().expandItems(itemList));
        return this;
    }

    /**
     * Items pass through CartItemMapper. The other arguments go to JourneyProduct in the order
     * given; purchaseTime is the effective purchase time in milliseconds.
     */
    public PurchaseV11RequestBuilder withTicketDetails(Integer originId,
                                                       Integer destinationId,
                                                       List itemList,
                                                       String riderEmailAddress,
                                                       Long purchaseTime,
                                                       String multiLegJourneyId,
                                                       String previousTransferAgencyId,
                                                       String nextTransferAgencyId) {
        this.ticketDetails = new JourneyProduct(originId, destinationId,
                new CartItemMapper().mapItems(itemList),
                riderEmailAddress, purchaseTime == null ? null : new Date(purchaseTime),
                multiLegJourneyId, previousTransferAgencyId, nextTransferAgencyId);
        return this;
    }
}
