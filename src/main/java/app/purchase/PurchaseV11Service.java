/*
 * Runs card purchases either as a single payment or as a payment split across two payment fields.
 * Each public entry point looks up the order, starts timing, runs an execute path and reports the
 * outcome under a metric chosen by whether the order is a pass. Each execute path optionally
 * resolves autoload payment data, validates it, fetches a request key, and builds an Offer on top
 * of buildRequest. It then hands off to handlePurchaseResponse, which claims the order id, sends
 * the purchase, handles decline codes, submits receipt tags and records completion. Failures come
 * back through toResult with whatever balance is known at that point.
 */
package app.purchase;

import app.auth.AuthState;
import app.checkout.Contact;
import app.checkout.Offer;
import app.checkout.Order;
import app.checkout.PriceQuote;
import app.core.BaseError;
import app.error.codes.ErrorCodeMapper;
import app.error2.PurchaseError;
import app.errorlog.ErrorLogReporter;
import app.model2.PaymentMethod;
import app.model3.Money;
import app.payment4.PaymentTimingTracker;
import app.payment4.RequestKeyFactory;
import app.belrimex.OrderLookup;
import app.persistence.ReceiptStore;
import app.result.Result;
import app.util.StringUtils;
import app.util.ThrowableMapper;

import app.topup.OptionsFactoryHelper;

import com.belsavik.justride.sdk.models.purchase.CartItem;
import com.belsavik.justride.sdk.models.purchase.PaymentData;
import com.belsavik.justride.sdk.models.purchase.PurchaseOptions;
import com.belsavik.justride.sdk.models.purchase.SplitPayment;

import java.util.List;

public class PurchaseV11Service {
  private final TicketPurchaseService ticketService;
  private final PurchaseStateTracker sessionStore;
  private final OrderLookup sdkTicketLoader;
  /**
   * Its recordPurchase Result supplies the second balance that handlePurchaseResponse adds to the
   * purchase balance.
   */
  private final PurchaseCompleter balanceService;
  private final RequestKeyFactory paymentValidator;
  private final PurchaseValidator purchaseApi;
  private final PaymentDataConverter cardResolver;
  private final ThrowableMapper errorMapper;
  private final PaymentTimingTracker analyticsLogger;
  private final ReceiptStore receiptHandler;
  /**
   * Used only to log errors from receipt submission, which do not fail the purchase.
   */
  private final ErrorLogReporter ticketStore;

  public PurchaseV11Service(TicketPurchaseService ticketService,
      PurchaseStateTracker sessionStore,
      OrderLookup sdkTicketLoader,
      PurchaseCompleter balanceService,
      RequestKeyFactory paymentValidator,
      PurchaseValidator purchaseApi,
      PaymentDataConverter cardResolver,
      ThrowableMapper errorMapper,
      PaymentTimingTracker analyticsLogger,
      ReceiptStore receiptHandler,
      ErrorLogReporter ticketStore) {
    this.ticketService = ticketService;
    this.sessionStore = sessionStore;
    this.sdkTicketLoader = sdkTicketLoader;
    this.balanceService = balanceService;
    this.paymentValidator = paymentValidator;
    this.purchaseApi = purchaseApi;
    this.cardResolver = cardResolver;
    this.errorMapper = errorMapper;
    this.analyticsLogger = analyticsLogger;
    this.receiptHandler = receiptHandler;
    this.ticketStore = ticketStore;
  }

  // dual execute: resolve payment data when autoload is enabled -> validate transfer -> validate amounts -> build purchase request -> make purchase request
  private Result executeDualPurchase(String accountJson, PaymentData firstField, long firstAmount, PaymentData secondField, long secondAmount, PurchaseOptions options) {
    // The first field resolves to secure payment data and the second to non-secure data, each only
    // when its own autoload flag is set.
    boolean firstAutoload = OptionsFactoryHelper.isAutoloadEnabled(firstField);
    boolean secondAutoload = OptionsFactoryHelper.isAutoloadEnabled(secondField);
    // The balance stays 0 through every failure in this method, so early errors report 0 rather
    // than null.
    Long balance = 0L;

    // a.resolveSecurePaymentData
    if (firstAutoload) {
      // a1.resolveSecurePaymentData
      try {
        firstField = cardResolver.toSecurePaymentData(firstField, accountJson);
      } catch (PaymentDataException ex) {
        return toResult(errorMapper.toModel(ex), balance);
      }
    }

    // a2.resolveNonSecurePaymentData
    if (secondAutoload) {
      try {
        secondField = cardResolver.toNonSecurePaymentData(secondField, accountJson);
      } catch (PaymentDataException ex) {
        return toResult(errorMapper.toModel(ex), balance);
      }
    }

    // b.validateTransfer
    String id = firstField.getEmailAddress() != null ? firstField.getEmailAddress() : secondField.getEmailAddress();
    // The first field's email is used, falling back to the second's when it is null.
    Result transferResult = purchaseApi.validateTransfer(accountJson, firstField, secondField, id, options);
    if (transferResult.hasError()) {
      return toResult(transferResult.getError(), balance);
    }

    // The validated quote supplies the order, and the order customer's fee must be a SplitPayment
    // whose total is checked against each part.
    PriceQuote quote = (PriceQuote) transferResult.getValue();
    Order order = quote.getToken();
    Money subtotal = order.getSubtotal();
    // Without a split payment the two amounts cannot be checked, so the flow stops with code 168
    // before any key is requested.
    SplitPayment splitPayment = order.getCustomer().getFee();
    if (splitPayment == null) {
      return toResult(new PurchaseError(
          PurchaseError.ERROR_CODE_168,
          "See the 'Handling Errors from the SDK' page (https://wiki.example/wiki/x/JrNsAw) for information about this error."),
          balance);
    }

    // c.validateAmounts
    BaseError validationError = validateTicketAmounts(firstAmount, secondAmount, splitPayment.getTotalAmount(), subtotal.getAmount().intValue());
    if (validationError != null) {
      return toResult(validationError, balance);
    }

    // d.requestPaymentKey
    Result keyResult = paymentValidator.keyForTriple(accountJson, firstField, secondField, options);
    if (keyResult.hasError()) {
      return toResult(keyResult.getError(), balance);
    }

    // The key becomes the request's session id in buildRequest.
    String key = (String) keyResult.getValue();
    // The int casts stay in range because validateTicketAmounts has already rejected parts above
    // Integer.MAX_VALUE; both lines take the subtotal's currency.
    Money firstMoney = new Money(subtotal.getCurrency(), (int) firstAmount);
    Money secondMoney = new Money(subtotal.getCurrency(), (int) secondAmount);
    // The email chosen for validation is passed on as the fallback rider email.
    PurchaseV11RequestBuilder builder = buildRequest(quote, key, id, options);

    Offer offer;
    // Lines are added first then second. Converting either field can throw PaymentDataException,
    // which ends the flow before the order id is claimed.
    try {
      offer = builder
          .withLine(firstMoney, cardResolver.toPaymentModel(firstField))
          .withLine(secondMoney, cardResolver.toPaymentModel(secondField))
          .build();
    } catch (PaymentDataException ex) {
      return toResult(errorMapper.toModel(ex), balance);
    }

    // e.purchaseTickets
    return handlePurchaseResponse(order, offer);
  }

  // single execute: resolve payment data when autoload is enabled -> validate payment -> build purchase request -> make purchase request
  private Result executeSinglePurchase(String accountJson, PaymentData paymentField, PurchaseOptions options) {
    // Unlike the dual path, there is no transfer validation, split-payment check or amount check,
    // and the whole order subtotal goes on one line.
    Long balance = 0L;

    // a.resolveSecurePaymentData
    if (OptionsFactoryHelper.isAutoloadEnabled(paymentField)) {
      try {
        paymentField = cardResolver.toSecurePaymentData(paymentField, accountJson);
      } catch (PaymentDataException ex) {
        return toResult(errorMapper.toModel(ex), balance);
      }
    }

    // b.validatePayment
    Result validation = purchaseApi.validatePayment(accountJson, paymentField, options.getEffectivePurchaseDate());
    if (validation.hasError()) {
      return toResult(validation.getError(), balance);
    }

    PriceQuote quote = (PriceQuote) validation.getValue();
    Order order = quote.getToken();

    // c.requestPaymentKey
    Result keyResult = paymentValidator.keyForPair(accountJson, paymentField, options);
    if (keyResult.hasError()) {
      return toResult(keyResult.getError(), balance);
    }

    // The payment field's own email, after any autoload resolution, is the fallback rider email.
    PurchaseV11RequestBuilder builder = buildRequest(quote, (String) keyResult.getValue(), paymentField.getEmailAddress(), options);
    Offer offer;
    try {
      offer = builder
          .withLine(order.getSubtotal(), cardResolver.toPaymentModel(paymentField))
          .build();
    } catch (PaymentDataException ex) {
      return toResult(errorMapper.toModel(ex), balance);
    }

    return handlePurchaseResponse(order, offer);
  }

  // process both single/dual request
  private Result handlePurchaseResponse(Order order, Offer offer) {
    // This tail is shared by both flows. The order id keys the state tracker and the first cart
    // item's sub-brand routes the purchase, so an empty item list fails here.
    String orderId = order.getOrderId();
    String subBrandId = ((CartItem) order.getItems().get(0)).getProduct().getSubBrandId();
    Result lookup = sessionStore.tryStart(orderId);
    if (lookup.hasError()) {
      // A failed claim returns the tracker's Result unchanged, without toResult's wrapping or a
      // balance.
      return lookup;
    }

    PaymentMethod method = offer.getPricing();
    // The user is the account id, with the app id as fallback.
    String id = method.getAccountId() != null ? method.getAccountId() : method.getAppId();
    Result purchaseResult = ticketService.purchaseTickets(subBrandId, id, offer);
    // The balance is read before the error check, so it is also passed to the error path.
    Long balance = purchaseResult.getBalance();
    if (purchaseResult.hasError()) {
      sessionStore.markIncomplete(orderId);
      return toResult(purchaseResult.getError(), balance);
    }

    // A non-empty name on the returned Contact is treated as a decline code. The order is marked
    // incomplete and the code is mapped to an error even though the call itself succeeded.
    Contact contact = (Contact) purchaseResult.getValue();
    String code = contact.getName();
    if (StringUtils.isNotEmpty(code)) {
      sessionStore.markIncomplete(orderId);
      return toResult(ErrorCodeMapper.mapDeclineCode(code), balance);
    }

    // Receipt tags are submitted only for non-pass orders with non-null tags. A submit failure is
    // logged and the purchase still succeeds.
    if (!isPassPurchase(order.getTimestamp())) {
      List tags = contact.getTags();
      if (tags != null) {
        Result receiptResult = receiptHandler.submit(tags, true, false);
        if (receiptResult.hasError()) {
          BaseError error = receiptResult.getError();
          ticketStore.logSdkError(error);
        }
      }
    }

    // Completion is recorded with false here, whereas the other two services pass true.
    Result checkoutResult = balanceService.recordPurchase(orderId, false);
    Long updatedBalance = checkoutResult.getBalance();
    // The success Result has no value and no error. Its balance is the sum of the purchase and
    // completion balances, e.g. 500 and 250 give 750.
    Long sum = sumBalances(balance, updatedBalance);
    return new Result(null, null, sum);
  }

  /**
   * Builds the shared request head: the key as session id, the currency with a value extracted
   * from the auth state as account, and the order subtotal. Pass orders then get only the
   * timestamp and items, while ticket orders get station ids and rider details. The caller adds
   * the payment lines.
   */
  private PurchaseV11RequestBuilder buildRequest(PriceQuote quote, String key, String paymentValue, PurchaseOptions options) {
    Order order = quote.getToken();
    AuthState authState = quote.getQuote();
    String currency = quote.getCurrency();

    PurchaseV11RequestBuilder builder = new PurchaseV11RequestBuilder()
        .withSessionId(key)
        .withAccount(currency, PaymentUtils.extractValue(authState))
        .withSubtotal(order.getSubtotal());

    if (isPassPurchase(order.getTimestamp())) {
      builder.withPassItems(order.getTimestamp(), order.getItems());
      return builder;
    }

    Integer billingAddress = null;
    Integer shippingAddress = null;
    // Station ids are set only when both addresses are present; if either is missing, both stay
    // null.
    if (order.getBillingAddress() != null && order.getShippingAddress() != null) {
      billingAddress = order.getBillingAddress().getStationId();
      shippingAddress = order.getShippingAddress().getStationId();
    }

    // rider email: the account's, falling back to the payment data's
    String accountId = authState.getAccount() != null ? authState.getAccount().getEmailAddress() : paymentValue;
    // When the account is null, the payment data's email stands in for the account's.
    builder.withTicketDetails(billingAddress, shippingAddress, order.getItems(),
        accountId,
        PaymentUtils.getTimeMillis(options),
        order.getCurrency(),
        order.getStatus(),
        order.getDescription());
    return builder;
  }

  /**
   * Addition that propagates null: 3 and 4 give 7, while 3 and null give null.
   */
  private Long sumBalances(Long first, Long second) {
    if (first != null && second != null) {
      return first + second;
    }
    return null;
  }

  /**
   * A pass order is recognised only by a non-null order timestamp.
   */
  private boolean isPassPurchase(String id) {
    return id != null;
  }

  /**
   * Only "purchase" errors pass through; "stored_value" is wrapped here, unlike in
   * PurchaseRequestService. The balance is attached in both branches.
   */
  private Result toResult(BaseError error, Long balance) {
    if (error.getType().equals("purchase")) {
      return new Result(null, error, balance);
    }

    PurchaseError purchaseError = PurchaseError.purchaseError(error);
    return new Result(null, purchaseError, balance);
  }

  /**
   * Checks run in order and the first failure wins: 155 for a part above Integer.MAX_VALUE, 157
   * for a part below the split total, 158 for parts not summing to the subtotal, which the caller
   * narrowed with intValue(). For example, with total 100 and subtotal 500, parts 300 and 200
   * pass, 50 and 450 give 157, and 300 and 300 give 158.
   */
  private BaseError validateTicketAmounts(long firstAmount, long secondAmount, long totalAmount, long subtotal) {
    String message;
    if (firstAmount > 2147483647L || secondAmount > 2147483647L) {
      message = "See the 'Handling Errors from the SDK' page (https://wiki.example/wiki/x/JrNsAw) for information about this error.";
      return new PurchaseError(
          PurchaseError.ERROR_CODE_155,
          message);
    }

    if (totalAmount > firstAmount || totalAmount > secondAmount) {
      return new PurchaseError(
          PurchaseError.ERROR_CODE_157,
          "See the 'Handling Errors from the SDK' page (https://wiki.example/wiki/x/JrNsAw) for information about this error.");
    }

    if (subtotal != firstAmount + secondAmount) {
      return new PurchaseError(
          PurchaseError.ERROR_CODE_158,
          "See the 'Handling Errors from the SDK' page (https://wiki.example/wiki/x/JrNsAw) for information about this error.");
    }

    return null;
  }

  /**
   * A null options becomes a default PurchaseOptions. A failed order lookup returns before timing
   * starts, so it is never reported. The order is used only to choose the metric, and the type
   * names are joined with a comma.
   */
  public Result purchase(String accountJson, PaymentData firstField, long firstAmount, PaymentData secondField, long secondAmount, PurchaseOptions options) {
    Result orderResult;
    Result result;
    String typeName;
    if (options == null) {
      options = new PurchaseOptions();
    }

    orderResult = sdkTicketLoader.findOrder(accountJson);
    if (orderResult.hasError()) {
      return toResult(orderResult.getError(), 0L);
    }

    Order order = (Order) orderResult.getValue();
    // start timing
    analyticsLogger.start();
    result = executeDualPurchase(accountJson, firstField, firstAmount, secondField, secondAmount, options);
    typeName = PaymentUtils.getTypeName(firstField) + "," + PaymentUtils.getTypeName(secondField);
    String metricName = isPassPurchase(order.getTimestamp()) ? "passesPurchase" : "purchaseV1.1";
    analyticsLogger.reportTransaction(result, typeName, accountJson, metricName);
    return result;
  }

  /**
   * Same shape as purchase, but the single field's type name is reported on its own and only
   * executeSinglePurchase is timed.
   */
  public Result purchaseSingle(String accountJson, PaymentData paymentField, PurchaseOptions options) {
    boolean isPassPurchase;
    String metricName;
    if (options == null) {
      options = new PurchaseOptions();
    }

    Result orderResult = sdkTicketLoader.findOrder(accountJson);
    if (orderResult.hasError()) {
      return toResult(orderResult.getError(), 0L);
    }

    Order order = (Order) orderResult.getValue();
    analyticsLogger.start();
    Result result = executeSinglePurchase(accountJson, paymentField, options);
    isPassPurchase = isPassPurchase(order.getTimestamp());
    metricName = isPassPurchase ? "passesPurchase" : "purchaseV1.1";
    analyticsLogger.reportTransaction(result, PaymentUtils.getTypeName(paymentField), accountJson, metricName);
    return result;
  }
}
