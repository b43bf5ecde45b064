/*
 * Starts a card top-up for an item key. startTopUp first converts autoload payment data into its
 * secure form when needed, then loads the account context and branches on the auth mode. In VERIFY
 * mode it validates the cached top-up info and the chosen cash option before building a
 * Transaction. Every other mode calls the card association job and treats only its error as an
 * expected outcome. Returned errors pass through filterError, so callers see "purchase",
 * "stored_value", "stored_value.autoloads" or "abt" errors, with any other type wrapped as code
 * 900.
 */
package app.topup;

import app.analytics.AnalyticsLogger;
import app.checkout.AuthMode;
import app.checkout.Payment;
import app.checkout.ThreeDsVersions;
import app.checkout.Transaction;
import app.core.BaseError;
import app.error2.PurchaseError;
import app.model.TopUpInfo;
import app.model3.Money;
import app.purchase.PaymentDataConverter;
import app.purchase.PaymentDataException;
import app.remote.AssociateEmvCardInternalJob;
import app.payment4.RequestKeyFactory;
import app.result.Result;
import app.topup.model.AccountContext;
import app.util.ThrowableMapper;
import com.belsavik.justride.sdk.models.purchase.PaymentData;

public class TopUpFlowController {

    private final LoadUserDataJob userDataLoader;
    private final TopUpInfoProvider topUpInfoProvider;
    private final AssociateEmvCardInternalJob sessionTokenSource;
    private final AnalyticsLogger eventLogger;
    private final RequestKeyFactory transactionRequester;
    private final TopUpValidator errorValidator;
    private final PaymentDataConverter paymentTokenizer;
    private final ThrowableMapper errorMapper;

    TopUpFlowController(LoadUserDataJob userDataLoader, TopUpInfoProvider topUpInfoProvider,
                        AssociateEmvCardInternalJob sessionTokenSource, AnalyticsLogger eventLogger,
                        RequestKeyFactory transactionRequester, TopUpValidator errorValidator,
                        PaymentDataConverter paymentTokenizer, ThrowableMapper errorMapper) {
        this.userDataLoader = userDataLoader;
        this.topUpInfoProvider = topUpInfoProvider;
        this.sessionTokenSource = sessionTokenSource;
        this.eventLogger = eventLogger;
        this.transactionRequester = transactionRequester;
        this.errorValidator = errorValidator;
        this.paymentTokenizer = paymentTokenizer;
        this.errorMapper = errorMapper;
    }

    /**
     * Allow-list of four error types that are returned as they are. Any other type, for example
     * "network.http", gets code 900 with the original as its cause.
     */
    private Result filterError(BaseError error) {
        String type = error.getType();

        if (!type.equals("purchase") && !type.equals("stored_value") && !type.equals("stored_value.autoloads") && !type.equals("abt")) {
            BaseError result = new PurchaseError(900, "Unexpected error.", error);
            return new Result(null, result);
        }

        return new Result(null, error);
    }

    /**
     * Converts the payment data, gets a request key for the item from the key factory, then passes
     * the Money, payment, key, account context and auth mode to OptionsFactoryHelper to build the
     * Transaction. The Payment is built with 0 as its first argument and the given billing
     * details.
     */
    private Result createPurchaseRequest(String itemKey, PaymentData paymentField, ThreeDsVersions billingDetails, boolean storeCard, String accountId, AccountContext userSession, AuthMode authMode) {
        Payment paymentInfo;

        try {
            app.checkout.PaymentData card = paymentTokenizer.convertToModel(paymentField, storeCard);
            paymentInfo = new Payment(0, card, billingDetails);
        } catch (PaymentDataException ex) {
            BaseError error = errorMapper.toModel(ex);

            return filterError(error);
        }

        Result purchaseResult = transactionRequester.keyForItem(itemKey, paymentInfo);
        if (purchaseResult.isError()) {
            return filterError(purchaseResult.getError());
        }

        String requestKey = (String) purchaseResult.getValue();

        // Money pairs the currency code with the payment's amount.
        Money topUpMoney = new Money(accountId, paymentInfo.getAmount());
        Transaction purchaseOptions = OptionsFactoryHelper.createPaymentOptions(topUpMoney, paymentInfo, requestKey, userSession, authMode);
        return new Result(purchaseOptions, null);
    }

    private Result handleSessionStart(String itemKey, AccountContext userSession, PaymentData paymentField, ThreeDsVersions billingDetails) {
        // The item key is the only input passed on to the association job.
        Result sessionTokenResult = sessionTokenSource.associateCard(itemKey);

        if (!sessionTokenResult.isError()) {
            // A successful association is not handled by this flow and ends in an exception
            throw new IllegalStateException("Unhandled card association result: " + sessionTokenResult.getValue());
        }

        return filterError(sessionTokenResult.getError());
    }

    private Result verify(String itemKey, AccountContext userSession, String paymentMethod, PaymentData paymentField, ThreeDsVersions billingDetails) {
        // Passing true always asks the card validator to include autoload checks, unlike
        // validateTopUp, which derives that flag from the autoload options.
        Result result = topUpInfoProvider.validateTopUpInternal(itemKey, paymentField, true);
        if (result.isError()) {
            return filterError(result.getError());
        }

        TopUpInfo topUpInfo = (TopUpInfo) result.getValue();

        // A non-null BaseError from the validator rejects the cash option; null lets the request
        // be built.
        BaseError error = errorValidator.validateCashOption(paymentMethod, userSession, topUpInfo, paymentField);
        if (error != null) {
            return filterError(error);
        }

        // The currency code comes from the cached top up info's balance, not from the user session.
        return createPurchaseRequest(itemKey, paymentField, billingDetails, true, topUpInfo.getBalance().getCurrencyCode(), userSession, AuthMode.VERIFY);
    }

    /**
     * For example, with autoload enabled the payment data is replaced by its secure form, keyed to
     * the item, before any user data is loaded; a conversion failure returns before either loader
     * runs.
     */
    public Result startTopUp(String itemKey, String paymentMethod, PaymentData paymentField, ThreeDsVersions billingDetails, AuthMode authMode) {
        if (OptionsFactoryHelper.isAutoloadEnabled(paymentField)) {
            try {
                paymentField = paymentTokenizer.toSecurePaymentData(paymentField, itemKey);
            } catch (PaymentDataException ex) {
                return filterError(errorMapper.toModel(ex));
            }
        }

        PaymentData finalPaymentField = paymentField;

        Result sessionResult = userDataLoader.load();
        if (sessionResult.isError()) {
            return filterError(sessionResult.getError());
        }

        AccountContext userSession = (AccountContext) sessionResult.getValue();

        // Any mode other than VERIFY, including null, takes the card association path.
        return authMode == AuthMode.VERIFY
            ? verify(itemKey, userSession, paymentMethod, finalPaymentField, billingDetails)
            : handleSessionStart(itemKey, userSession, finalPaymentField, billingDetails);
    }
}
