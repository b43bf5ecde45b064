/*
 * Runs a single-payment ticket purchase that can return a 3DS authentication result. purchase
 * times the whole call, and executePurchase resolves autoload payment data, validates it, rejects
 * pass orders, fetches a request key and builds an OfferWithTerms. processPurchaseResponse claims
 * the order id, sends the offer and turns the response into an AccountInfo. The purchase is
 * recorded only when getAccountId is "SUCCESS"; any other outcome or a decline code marks the
 * order incomplete.
 */
package app.purchase;

import app.auth.AuthState;
import app.checkout.Order;
import app.checkout.OfferWithTerms;
import app.checkout.PriceQuote;
import app.checkout.TransactionsResult;
import app.core.BaseError;
import app.error.codes.ErrorCodeMapper;
import app.error2.PurchaseError;
import app.payment.model.AccountInfo;
import app.payment4.PaymentTimingTracker;
import app.payment4.RequestKeyFactory;
import app.result.Result;
import app.util.StringUtils;
import app.util.ThrowableMapper;

import app.topup.OptionsFactoryHelper;

import com.belsavik.justride.sdk.models.purchase.CartItem;
import com.belsavik.justride.sdk.models.purchase.PaymentData;
import com.belsavik.justride.sdk.models.purchase.PurchaseOptions;

/**
 * Purchase flow for ticket orders only. The success value is an AccountInfo (the 3DS
 * authentication result) even when the response status is not "SUCCESS".
 */
public class PurchaseV2Service {
  private final TicketPurchaseService paymentService;
  private final PurchaseStateTracker sessionStore;
  private final RequestKeyFactory purchaseValidator;
  private final PurchaseValidator purchaseApi;
  /**
   * Resolves autoload payment data to its secure form and converts payment data to the request's
   * payment model.
   */
  private final PaymentDataConverter accountResolver;
  private final ThrowableMapper errorMapper;
  /**
   * Turns the response transactions into the 3DS payload and wallet data of the AccountInfo.
   */
  private final ThreeDsPaymentMapper responseMapper;
  private final PurchaseCompleter balanceUpdater;
  private final PaymentTimingTracker analyticsLogger;

  public PurchaseV2Service(TicketPurchaseService paymentService, PurchaseStateTracker sessionStore, RequestKeyFactory purchaseValidator, PurchaseValidator purchaseApi, PaymentDataConverter accountResolver, ThrowableMapper errorMapper, ThreeDsPaymentMapper responseMapper, PurchaseCompleter balanceUpdater, PaymentTimingTracker analyticsLogger) {
    this.paymentService = paymentService;
    this.sessionStore = sessionStore;
    this.purchaseValidator = purchaseValidator;
    this.purchaseApi = purchaseApi;
    this.accountResolver = accountResolver;
    this.errorMapper = errorMapper;
    this.responseMapper = responseMapper;
    this.balanceUpdater = balanceUpdater;
    this.analyticsLogger = analyticsLogger;
  }

  // execute: resolve secure payment data when autoload is enabled -> validate payment -> request payment key -> build purchase request -> make purchase request
  private Result executePurchase(String accountJson, PaymentData paymentField, PurchaseOptions options) {
    if (OptionsFactoryHelper.isAutoloadEnabled(paymentField)) {
      // a.resolveSecurePaymentData
      try {
        paymentField = accountResolver.toSecurePaymentData(paymentField, accountJson);
      } catch (PaymentDataException ex) {
        return toErrorResult(errorMapper.toModel(ex));
      }
    }

    // b.validatePayment
    Result validation = purchaseApi.validatePayment(accountJson, paymentField, options.getEffectivePurchaseDate());
    if (validation.hasError()) {
      return toErrorResult(validation.getError());
    }

    PriceQuote quote = (PriceQuote) validation.getValue();
    Order order = quote.getToken();
    String currency = quote.getCurrency();
    AuthState authState = quote.getQuote();

    // A non-null timestamp marks a pass order, which this flow rejects with code 199 after
    // validation and before a key is requested.
    if (order.getTimestamp() != null) {
      return toErrorResult(
          new PurchaseError(
              PurchaseError.ERROR_CODE_199,
              "See the 'Purchase Errors' page (https://wiki.example/wiki/x/NQDmAw) for information about this error."));
    }

    // c.requestPaymentKey
    Result keyResult = purchaseValidator.keyForPair(accountJson, paymentField, options);
    if (keyResult.hasError()) {
      return toErrorResult(keyResult.getError());
    }

    String key = (String) keyResult.getValue();
    // Uses the email of the resolved field when autoload replaced it.
    RequestBuilder v2Builder = buildRequest(quote, paymentField.getEmailAddress(), options);
    OfferWithTerms offerWithTerms;
    try {
      // Unlike V1.1, the key, currency, account value and supported 3DS versions go in through
      // setRequest along with the subtotal and payment model.
      offerWithTerms = v2Builder.setRequest(
          order.getSubtotal(),
          accountResolver.toPaymentModel(paymentField),
          key,
          currency,
          PaymentUtils.extractValue(authState),
          options.getSupported3DSVersions()).build();
    } catch (PaymentDataException ex) {
      return toErrorResult(errorMapper.toModel(ex));
    }

    // d.purchase
    return processPurchaseResponse(order, offerWithTerms);
  }

  /**
   * The order id is claimed before sending. A failed claim is wrapped by toErrorResult, and every
   * failure after the claim marks the order incomplete.
   */
  private Result processPurchaseResponse(Order order, OfferWithTerms offerWithTerms) {
    String orderId = order.getOrderId();
    String subBrandId = ((CartItem) order.getItems().get(0)).getProduct().getSubBrandId();
    Result lookup = sessionStore.tryStart(orderId);
    if (lookup.hasError()) {
      return toErrorResult(lookup.getError());
    }

    Result fetchResult = paymentService.fetchOrder(subBrandId, offerWithTerms);
    if (fetchResult.hasError()) {
      sessionStore.markIncomplete(orderId);
      return toErrorResult(fetchResult.getError());
    }

    // A non-empty error string on the response is a decline code, and its mapped error is returned
    // directly without toErrorResult.
    TransactionsResult response = (TransactionsResult) fetchResult.getValue();
    String errorCode = response.getError();
    if (StringUtils.isNotEmpty(errorCode)) {
      sessionStore.markIncomplete(orderId);
      return new Result(null, ErrorCodeMapper.mapDeclineCode(errorCode));
    }

    // The third argument is the description (merchant reference) of the first transaction.
    AccountInfo authResult = new AccountInfo(
        response.getOutcome(),
        response.getPurchaseId(),
        PaymentUtils.getFirstValue(response.getTransactions()),
        responseMapper.toThreeDsPayload(response.getTransactions()),
        responseMapper.toWalletData(response.getTransactions()));
    // Only an exact "SUCCESS" records the purchase. Any other value, including null, marks the
    // order incomplete, yet the AccountInfo is still returned as the success value.
    if ("SUCCESS".equals(authResult.getAccountId())) {
      balanceUpdater.recordPurchase(orderId, true);
    } else {
      sessionStore.markIncomplete(orderId);
    }

    return new Result(authResult, null);
  }

  /**
   * Builds only the ticket part: station ids when both addresses exist, the items, the rider
   * email, the time from options, and the order's currency, status and description.
   */
  private RequestBuilder buildRequest(PriceQuote quote, String paymentValue, PurchaseOptions options) {

    Order order = quote.getToken();
    AuthState authState = quote.getQuote();
    Integer billingAddress = null;
    Integer shippingAddress = null;

    if (order.getBillingAddress() != null && order.getShippingAddress() != null) {
      billingAddress = order.getBillingAddress().getStationId();
      shippingAddress = order.getShippingAddress().getStationId();
    }
    // rider email: the account's, falling back to the payment data's
    String accountId = authState.getAccount() != null ? authState.getAccount().getEmailAddress() : paymentValue;
    // When the account is null, the payment data's email stands in for the account's.
    return new RequestBuilder().setPaymentData(billingAddress, shippingAddress, order.getItems(),
        accountId,
        PaymentUtils.getTimeMillis(options),
        order.getCurrency(), order.getStatus(), order.getDescription());

  }

  /**
   * Works like the V1.1 wrapper without a balance: "purchase" errors pass through, and anything
   * else becomes code 900 with the original error as the third argument.
   */
  private Result toErrorResult(BaseError error) {
    if (error.getType().equals("purchase")) {
      return new Result(null, error);
    }
    PurchaseError purchaseError = new PurchaseError(
        Integer.valueOf(900),
        "Unexpected error.",
        error);

    return new Result(null, purchaseError);
  }

  // begin purchase -> execute -> report analytics -> return result
  public Result purchase(String accountJson, PaymentData paymentField, PurchaseOptions options) {
    // start timing
    analyticsLogger.start();
    // A null options is replaced by defaults so later calls such as getEffectivePurchaseDate() can run. Timing has
    // already started at this point.
    if (options == null) {
      options = new PurchaseOptions();
    }

    Result result = executePurchase(accountJson, paymentField, options);
    // Every outcome of executePurchase is reported under "purchaseV2", including early validation
    // errors.
    analyticsLogger.reportTransaction(result, PaymentUtils.getTypeName(paymentField), accountJson, "purchaseV2");
    return result;
  }
}
