/*
 * Runs a card top-up whose Payment carries no 3DS versions. topUp passes a zero-amount request
 * that names an autoload id to AuthVerifier.auth; otherwise executeTopUp is timed by
 * PaymentTimingTracker. executeTopUp runs the same checks in the same order as TopUp3dsV1Flow and
 * gets a request key. resumePendingTopUp claims the request id, sends a CardRequest and maps
 * declines. buildResult then completes the purchase and returns CardDetails. Every error from
 * executeTopUp onward goes through toErrorResult.
 */
package app.topup;

import java.util.Collections;
import java.util.List;

import app.result.Result;
import app.model.CardRequest;
import app.topup.model.AccountContext;
import app.model.CardResponse;
import app.model.TopUpInfo;
import app.topup.model.AutoloadParams;
import app.checkout.Booking;
import app.checkout.Payment;
import app.config3.FeatureFlags;
import app.config3.MpgFeatures;
import app.core.BaseError;
import app.error.codes.ErrorCodeMapper;
import app.error2.PurchaseError;
import app.payment.model.CardDetails;
import app.payment.model.TopUpOptions;
import app.payment4.PaymentTimingTracker;
import app.payment4.RequestKeyFactory;
import app.purchase.PaymentDataConverter;
import app.purchase.PaymentDataException;
import app.purchase.PaymentUtils;
import app.purchase.PurchaseStateTracker;
import app.util.StringUtils;
import app.util.ThrowableMapper;
import app.cache.TopUpInfoStore;
import app.model3.Money;
import com.belsavik.justride.sdk.models.purchase.PaymentData;
import app.model2.PaymentMethod;

public class TopUpV1Flow {

    private final LoadUserDataJob sessionProvider;
    private final TopUpInfoProvider requestValidator;
    private final TopUpApiClient paymentGateway;
    private final PurchaseStateTracker pendingRequestStore;
    private final RequestKeyFactory topUpClient;
    private final TopUpValidator validator;
    private final PaymentDataConverter tokenResolver;
    private final ThrowableMapper errorMapper;
    private final PaymentTimingTracker metrics;

    private final CompletePurchaseJob successHandler;
    private final TopUpInfoStore topUpInfoStore;
    private final AuthVerifier directTopUpHandler;
    private final MpgFeatures connectivityChecker;
    private final FeatureFlags authState;


    TopUpV1Flow(
            LoadUserDataJob sessionProvider,
            TopUpInfoProvider requestValidator,
            TopUpApiClient paymentGateway,
            PurchaseStateTracker pendingRequestStore,
            RequestKeyFactory topUpClient,
            TopUpValidator validator,
            PaymentDataConverter tokenResolver,
            ThrowableMapper errorMapper,
            PaymentTimingTracker metrics,
            CompletePurchaseJob successHandler,
            TopUpInfoStore topUpInfoStore,
            AuthVerifier directTopUpHandler,
            MpgFeatures connectivityChecker,
            FeatureFlags authState) {
        this.sessionProvider = sessionProvider;
        this.requestValidator = requestValidator;
        this.paymentGateway = paymentGateway;
        this.pendingRequestStore = pendingRequestStore;
        this.topUpClient = topUpClient;
        this.validator = validator;
        this.tokenResolver = tokenResolver;
        this.errorMapper = errorMapper;
        this.metrics = metrics;
        this.successHandler = successHandler;
        this.topUpInfoStore = topUpInfoStore;
        this.directTopUpHandler = directTopUpHandler;
        this.connectivityChecker = connectivityChecker;
        this.authState = authState;
    }

    // Marks the purchase as started, then sends the card request to the gateway.
    private Result resumePendingTopUp(
            CardRequest cardRequest,
            String requestId,
            AccountContext authorization,
            AutoloadParams topUpRecord
    ) {
        // If tryStart fails, nothing was started, so no incomplete mark is needed.
        Result jobStartResult = pendingRequestStore.tryStart(requestId);

        if (jobStartResult.isFailure()) {
            return toErrorResult(jobStartResult.getError());
        }

        Result paymentResult = paymentGateway.requestCard(authorization.getCurrency(), cardRequest);

        if (paymentResult.isFailure()) {
            // Gateway failures and declines both mark the started purchase incomplete before
            // returning. Unlike TopUp3dsV1Flow, gateway errors here also go through toErrorResult.
            pendingRequestStore.markIncomplete(requestId);
            return toErrorResult(paymentResult.getError());
        }

        CardResponse paymentResponse = (CardResponse) paymentResult.getValue();
        String errorCode = paymentResponse.getError();

        if (!StringUtils.isEmpty(errorCode)) {
            pendingRequestStore.markIncomplete(requestId);
            return toErrorResult(ErrorCodeMapper.mapDeclineCode(errorCode));
        }

        // The reply's outcome is passed as paymentMethodId, its purchase id as paymentCategory and
        // the first reference code as itemId. The balance and currency code are passed for the
        // Money.
        return buildResult(
                requestId,
                topUpRecord,
                paymentResponse.getOutcome(),
                paymentResponse.getPurchaseId(),
                extractFirstItemId(paymentResponse),
                paymentResponse.getBalance(),
                paymentResponse.getCurrencyCode()
        );
    }



    private Result executeTopUp(
            String requestId,
            PaymentData paymentField,
            long amount,
            TopUpOptions topUpParams
    ) {
        if (!connectivityChecker.supportsSdk()) {
            return toErrorResult(new PurchaseError(PurchaseError.NOT_SUPPORTED));
        }
        if (!authState.supportsStoredValue()) {
            return toErrorResult(new PurchaseError(PurchaseError.STORED_VALUE_UNAVAILABLE));
        }
        PaymentData resolvedPaymentField = paymentField;
        // When autoload is enabled, the payment data is swapped for its secure form. Otherwise the
        // original object is used unchanged.
        if (OptionsFactoryHelper.isAutoloadEnabled(paymentField)) {
            try {
                resolvedPaymentField = tokenResolver.toSecurePaymentData(paymentField, requestId);
            } catch (PaymentDataException e) {
                return toErrorResult(errorMapper.toModel(e));
            }
        }

        Result requestResult = requestValidator.validateTopUp(requestId, resolvedPaymentField, topUpParams);
        if (requestResult.isFailure()) {
            return toErrorResult(requestResult.getError());
        }
        TopUpInfo requestInfo = (TopUpInfo) requestResult.getValue();


        Result sessionResult = sessionProvider.load();
        if (sessionResult.isFailure()) {
            return toErrorResult(sessionResult.getError());
        }
        AccountContext authorization = (AccountContext) sessionResult.getValue();

        // validate returns null when all checks pass.
        BaseError validationError = validator.validate(authorization, requestInfo, topUpParams, amount, resolvedPaymentField);
        if (validationError != null) {
            return toErrorResult(validationError);
        }

        // The cast keeps only the low 32 bits, so amountPence equals amount only while amount fits
        // in an int.
        int amountPence = (int) (amount);
        Payment requestPayment;
        try {
            app.checkout.PaymentData page1 = tokenResolver.convertToModel(
                    resolvedPaymentField, OptionsFactoryHelper.hasAutoloadOrTopUp(topUpParams));
            // The third Payment argument is null, so this flow sends no supported 3DS versions.
            requestPayment = new Payment(Integer.valueOf(amountPence), page1, null);
        } catch (PaymentDataException e) {
            return toErrorResult(errorMapper.toModel(e));
        }

        // The request key depends on the built Payment, so it is made only after conversion
        // succeeds.
        Result requestKeyResult = topUpClient.keyForItem(requestId, requestPayment);
        if (requestKeyResult.isFailure()) {
            return toErrorResult(requestKeyResult.getError());
        }
        String requestKey = (String) requestKeyResult.getValue();

        // The autoload options are built after the key, from the balance currency code and the
        // original long amount, and are passed on for buildResult.
        return resumePendingTopUp(
                buildRequest(requestPayment, authorization, requestInfo,
                        OptionsFactoryHelper.getPaymentMethodType(topUpParams), requestKey),
                requestId,
                authorization,
                OptionsFactoryHelper.createAutoloadOptions(authorization, topUpParams, requestInfo.getBalance().getCurrencyCode(), amount));
    }

    private CardRequest buildRequest(Payment page1, AccountContext authorization, TopUpInfo topupInfo, String identifier, String identifier2) {
        // The request total pairs the balance currency with the Payment's int amount, and the
        // single Payment is wrapped in a one-element list. identifier is the payment method type
        // and identifier2 is the request key. The account id goes into both the request and the
        // PaymentMethod.
        Money accountCheckId = new Money(topupInfo.getBalance().getCurrencyCode(), page1.getAmount());
        return new CardRequest(accountCheckId, Collections.singletonList(page1), identifier, identifier2, topupInfo.getLedgerPosition(), authorization.getAccountId(), new PaymentMethod(authorization.getPaymentType(), authorization.getAccountId()));
    }


    private String extractFirstItemId(CardResponse paymentResponse) {
        List<Booking> items = paymentResponse.getPaymentReferences();
        // getPaymentReferences must not return null. An empty list gives a null item id.
        if (items.isEmpty()) {
            return null;
        }
        // Only the first reference is read; later ones are ignored.
        return items.get(0).getCode();
    }

    private Result buildResult(
            String requestId,
            AutoloadParams topUpRecord,
            String paymentMethodId,
            String paymentCategory,
            String itemId,
            Integer itemIdentifier,
            String categoryName
    ) {
        // Example: a balance of 500 with currency code GBP gives Money(GBP, 500). If either value
        // is null, itemCategory is null and CardDetails gets no amount.
        Money itemCategory = (itemIdentifier != null && categoryName != null)
                ? new Money(categoryName, itemIdentifier)
                : null;
        CardDetails result = new CardDetails(paymentMethodId, paymentCategory, itemId, itemCategory);

        // Completion runs for every outcome string, including ones other than SUCCESS, because
        // this flow does not branch on the outcome.
        Result completeResult = successHandler.complete(requestId, topUpRecord);
        if (completeResult.isFailure()) {
            // When completion fails, the AutoloadParams are kept in TopUpInfoStore under the
            // request id and the error goes through toErrorResult. The purchase is not marked
            // incomplete.
            if (topUpRecord != null) {
                topUpInfoStore.put(requestId, topUpRecord);
            }
            return toErrorResult(completeResult.getError());
        }

        return new Result(result, null);
    }

    // Errors outside the purchase and stored value domains are wrapped as unexpected.
    private Result toErrorResult(BaseError error) {
        // Example: domain stored_value.autoloads passes through, while domain network becomes
        // PurchaseError 900 with the original error as its cause. getDomain must not be null.
        String catEscaped = error.getDomain();
        if (catEscaped.equals("purchase")
                || catEscaped.equals("stored_value")
                || catEscaped.equals("stored_value.autoloads")) {
            return new Result(null, error);
        }
        PurchaseError wrapper = new PurchaseError(Integer.valueOf(900),
                "Unexpected error.",
                error);
        return new Result(null, wrapper);
    }

    // Entry point: handles the zero-amount autoload case directly, otherwise runs
    // the full top-up flow.
    public Result topUp(String requestId, PaymentData paymentField, long amount, TopUpOptions topUpParams) {
        // The zero-amount autoload path bypasses timing and the whole purchase flow.
        if (OptionsFactoryHelper.hasText(topUpParams.getAutoloadId()) && OptionsFactoryHelper.isZero(amount)) {
            return directTopUpHandler.auth(requestId, topUpParams.getAutoloadId(), paymentField);
        }
        metrics.start();
        // Metrics are reported for both success and failure results, under the label topUpV1.
        Result result = executeTopUp(requestId, paymentField, amount, topUpParams);
        metrics.reportTransaction(result, PaymentUtils.getTypeName(paymentField), requestId, "topUpV1");
        return result;
    }
}
