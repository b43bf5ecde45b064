/*
 * Runs a stored-value purchase for a session. It asks the validator for a price quote and builds a
 * request payload from the quote's order and account. It then claims the session in the state
 * tracker, sends the purchase for the first cart item's sub-brand and records the completion.
 * Every failure comes back as a Result carrying an error, with unrecognised error types wrapped by
 * mapError. The session is claimed by tryStart only after the quote is validated, and a failed
 * purchase call marks it incomplete.
 */
package app.purchase;

import app.auth.AuthState;
import app.checkout.Order;
import app.checkout.PriceQuote;
import app.checkout.SvaPurchase;
import app.core.BaseError;
import app.error2.PurchaseError;
import app.result.Result;
import com.belsavik.justride.sdk.models.purchase.CartItem;
import com.belsavik.justride.sdk.models.purchase.PurchaseId;
import com.belsavik.justride.sdk.models.purchase.PurchaseOptions;

public class PurchaseRequestService {
  private final PurchaseValidator purchaseApi;
  private final TicketPurchaseService ticketService;
  private final PurchaseStateTracker sessionStore;
  private final PurchaseCompleter errorMapper;

  public PurchaseRequestService(PurchaseValidator purchaseApi, TicketPurchaseService ticketService, PurchaseStateTracker sessionStore, PurchaseCompleter errorMapper) {
    this.purchaseApi = purchaseApi;
    this.ticketService = ticketService;
    this.sessionStore = sessionStore;
    this.errorMapper = errorMapper;
  }

  /**
   * A null type would throw here because equals is called on it. For example, a "purchase" error
   * is returned unchanged, while a hypothetical "network" error becomes code 900 with the original
   * error as the third constructor argument.
   */
  private Result mapError(BaseError error) {
    // keep known purchase errors as-is and convert everything else to generic
    if (error.getType().equals("purchase") || error.getType().equals("stored_value")) {
      return new Result(null, error);
    }

    PurchaseError purchaseError = new PurchaseError(
        Integer.valueOf(900),
        "Unexpected error.",
        error);
    return new Result(null, purchaseError);
  }

  /**
   * Returns a Result whose value is a PurchaseId on success. The account from the quote's auth
   * state is dereferenced without a null check, so it must be present.
   */
  public Result purchase(String sessionId, PurchaseOptions options) {
    Result orderResult = purchaseApi.checkAccountState(sessionId);
    if (orderResult.hasError()) {
      return mapError(orderResult.getError());
    }

    // The value is cast without a check, so checkAccountState must put a PriceQuote in a
    // successful Result; getToken() yields the Order and getQuote() the AuthState.
    PriceQuote quote = (PriceQuote) orderResult.getValue();
    Order order = quote.getToken();
    AuthState authState = quote.getQuote();
    PurchaseRequestBuilder builder = new PurchaseRequestBuilder()
        .setHolderName(order.getNotes())
        .setDescription(authState.getAccount().getId())
        .setCredentials(quote.getCurrency(), authState.getAccount().getId())
        .setCustomer(order.getSubtotal());

    // different payload type depending on whether we're buying a pass or ticket
    if (order.getTimestamp() != null) {
      // The pass payload carries only the timestamp and items, with no station ids or rider email.
      builder.setEmail("PASS_PURCHASE")
          .setPaymentMethod(order.getTimestamp(), order.getItems());
    } else {
      // Each side is checked on its own, so a missing billing address gives a null billing id
      // while the shipping id can still be set.
      Integer billingAddress = order.getBillingAddress() != null ? order.getBillingAddress().getStationId() : null;
      Integer shippingAddress = order.getShippingAddress() != null ? order.getShippingAddress().getStationId() : null;
      builder.setEmail("TICKET_PURCHASE")
          .setPaymentDetails(billingAddress, shippingAddress, order.getItems(),
              authState.getAccount().getEmailAddress(), PaymentUtils.getTimeMillis(options),
              order.getCurrency(), order.getStatus(), order.getDescription());
    }

    // The claim happens only after the payload is built; if it fails, nothing is sent.
    Result lookup = sessionStore.tryStart(sessionId);
    if (lookup.hasError()) {
      return mapError(lookup.getError());
    }

    // purchase the first item's product with the built request payload
    String productId = ((CartItem) order.getItems().get(0)).getProduct().getSubBrandId();
    // Needs at least one cart item, since the product id comes from get(0); build() is called only
    // at this point.
    Result purchaseResult = ticketService.purchaseSva(productId, builder.build());
    if (purchaseResult.hasError()) {
      // Only this failure marks the session incomplete, because the earlier failures return before
      // tryStart has claimed it.
      sessionStore.markIncomplete(sessionId);
      return mapError(purchaseResult.getError());
    }

    // store the receipt id as purchase id
    PurchaseId purchaseId = new PurchaseId(((SvaPurchase) purchaseResult.getValue()).getSvaPurchaseId());
    // The completer records the session with true, and the returned Result carries no balance.
    errorMapper.recordPurchase(sessionId, true);
    return new Result(purchaseId, null);
  }
}
