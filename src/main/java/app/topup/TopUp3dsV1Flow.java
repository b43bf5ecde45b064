/*
 * topUp sends a zero-amount request that names an autoload id to PurchaseVerifier.verify. Any
 * other request runs executeTopUp between metrics.start and metrics.reportTransaction.
 * executeTopUp checks SDK and stored-value support, secures the payment data when
 * isAutoloadEnabled says so, validates the request, loads the account, builds a Payment carrying
 * the supported 3DS versions, gets a request key and assembles an Auth3dsTopUpRequest.
 * resumePendingTopUp claims the request id in PurchaseStateTracker before calling the gateway.
 * handleResponse then settles that state from the reply and keeps AutoloadParams in TopUpInfoStore
 * when the reply is ACTION_REQUIRED or when completion fails.
 */
package app.topup;

import app.result.Result;
import app.topup.model.AccountContext;
import app.purchase.Auth3dsTopUpRequest;
import app.purchase.PurchaseResult;
import app.model.TopUpInfo;
import app.topup.model.AutoloadParams;
import app.checkout.ThreeDsVersions;
import app.checkout.Payment;
import app.core.BaseError;
import app.error.codes.ErrorCodeMapper;
import app.error2.PurchaseError;
import app.model3.Money;
import app.payment.model.AccountInfo;
import app.payment.model.TopUpOptions;
import app.payment4.PaymentTimingTracker;
import app.payment4.RequestKeyFactory;
import app.purchase.PaymentDataConverter;
import app.purchase.PaymentDataException;
import app.purchase.PaymentUtils;
import app.purchase.PurchaseStateTracker;
import app.purchase.ThreeDsPaymentMapper;
import app.util.StringUtils;
import app.util.ThrowableMapper;
import app.config3.FeatureFlags;
import app.config3.MpgFeatures;
import app.cache.TopUpInfoStore;
import com.belsavik.justride.sdk.models.purchase.PaymentData;

/**
 * Runs one top-up: local checks, then a single gateway refund request, then maps the gateway
 * status to a AccountInfo or an error. Every early return before resumePendingTopUp leaves the
 * purchase state untouched.
 */
public class TopUp3dsV1Flow {

    private final LoadUserDataJob sessionProvider;
    private final TopUpInfoProvider requestValidator;
    private final TopUpApiClient paymentGateway;
    private final RequestKeyFactory requestKeyFactory;

    private final PurchaseStateTracker purchaseStateTracker;
    private final PaymentDataConverter paymentDataConverter;
    private final ThrowableMapper throwableMapper;
    private final ThreeDsPaymentMapper threeDsPaymentMapper;
    private final TopUpValidator validator;
    private final TopUpInfoStore topUpInfoStore;
    private final CompletePurchaseJob successHandler;
    private final PaymentTimingTracker metrics;
    private final PurchaseVerifier autoloadHandler;
    private final MpgFeatures connectivityChecker;
    private final FeatureFlags authState;

    TopUp3dsV1Flow(
            LoadUserDataJob sessionProvider,
            TopUpInfoProvider requestValidator,
            TopUpApiClient paymentGateway,
            RequestKeyFactory requestKeyFactory,
            PurchaseStateTracker purchaseStateTracker,
            PaymentDataConverter paymentDataConverter,
            ThrowableMapper throwableMapper,
            ThreeDsPaymentMapper threeDsPaymentMapper,
            TopUpValidator validator,
            TopUpInfoStore topUpInfoStore,
            CompletePurchaseJob successHandler,
            PaymentTimingTracker metrics,
            PurchaseVerifier autoloadHandler,
            MpgFeatures connectivityChecker,
            FeatureFlags authState) {
        this.sessionProvider = sessionProvider;
        this.requestValidator = requestValidator;
        this.paymentGateway = paymentGateway;
        this.requestKeyFactory = requestKeyFactory;
        this.purchaseStateTracker = purchaseStateTracker;
        this.paymentDataConverter = paymentDataConverter;
        this.throwableMapper = throwableMapper;
        this.threeDsPaymentMapper = threeDsPaymentMapper;
        this.validator = validator;
        this.topUpInfoStore = topUpInfoStore;
        this.successHandler = successHandler;
        this.metrics = metrics;
        this.autoloadHandler = autoloadHandler;
        this.connectivityChecker = connectivityChecker;
        this.authState = authState;
    }


    // Marks the purchase as started, then sends the request to the gateway.
    private Result resumePendingTopUp(
            Auth3dsTopUpRequest refundRequest,
            String requestId,
            AccountContext authorization,
            AutoloadParams topUpRecord
    ) {
        // tryStart must succeed before the gateway is called. When it fails, nothing was started,
        // so nothing is marked incomplete and the error goes through toErrorResult.
        Result jobStartResult = purchaseStateTracker.tryStart(requestId);

        if (jobStartResult.isFailure()) {
            return toErrorResult(jobStartResult.getError());
        }

        Result paymentResult = paymentGateway.requestRefund(authorization.getCurrency(), refundRequest);

        if (paymentResult.isFailure()) {
            // A gateway failure marks the started purchase incomplete. The error is returned
            // without toErrorResult, so its domain is kept whatever it is.
            purchaseStateTracker.markIncomplete(requestId);
            return new Result(null, paymentResult.getError());
        }

        return handleResponse(requestId, topUpRecord, (PurchaseResult) paymentResult.getValue());
    }

    private Result executeTopUp(String requestId, PaymentData paymentField, long amount, TopUpOptions topUpParams) {
        if (!connectivityChecker.supportsSdk()) {
            return toErrorResult(new PurchaseError(PurchaseError.NOT_SUPPORTED));
        }

        if (!authState.supportsStoredValue()) {
            return toErrorResult(new PurchaseError(PurchaseError.STORED_VALUE_UNAVAILABLE));
        }

        if (OptionsFactoryHelper.isAutoloadEnabled(paymentField)) {
            try {
                // Autoload-enabled data is replaced by its secure form before validation, so every
                // later step sees the converted data. A PaymentDataException is mapped to a
                // BaseError.
                paymentField = paymentDataConverter.toSecurePaymentData(paymentField, requestId);
            } catch (PaymentDataException e) {
                return toErrorResult(throwableMapper.toModel(e));
            }
        }
        PaymentData resolvedField = paymentField;

        Result requestResult = requestValidator.validateTopUp(requestId, resolvedField, topUpParams);
        if (requestResult.isFailure()) {
            return toErrorResult(requestResult.getError());
        }
        TopUpInfo requestInfo = (TopUpInfo) requestResult.getValue();

        Result sessionResult = sessionProvider.load();
        if (sessionResult.isFailure()) {
            return toErrorResult(sessionResult.getError());
        }
        AccountContext authorization = (AccountContext) sessionResult.getValue();

        // validate returns null when every check passes. Any non-null error stops the flow before
        // a key is made.
        BaseError validationError = validator.validate(authorization, requestInfo, topUpParams, amount, resolvedField);
        if (validationError != null) {
            return toErrorResult(validationError);
        }

        // The cast keeps only the low 32 bits of amount, so the Payment matches amount only while
        // amount fits in an int.
        int amountPence = (int) amount;
        Payment requestPayment;
        try {
            app.checkout.PaymentData billingDetails = paymentDataConverter.convertToModel(
                    resolvedField, OptionsFactoryHelper.hasAutoloadOrTopUp(topUpParams));
            // Unlike TopUpV1Flow, this Payment carries the caller's supported 3DS versions.
            requestPayment = new Payment(
                    amountPence,
                    billingDetails,
                    new ThreeDsVersions(topUpParams.getSupported3DSVersions()));
        } catch (PaymentDataException e) {
            return toErrorResult(throwableMapper.toModel(e));
        }

        // The key is derived from the request id and the built Payment, so it has to be made after
        // the Payment and before the request is assembled.
        Result requestKeyResult = requestKeyFactory.keyForItem(requestId, requestPayment);
        if (requestKeyResult.isFailure()) {
            return toErrorResult(requestKeyResult.getError());
        }
        String requestKey = (String) requestKeyResult.getValue();

        // topupInfoId holds the balance currency code. It is used as the currency for both the
        // autoload options and payAmount.
        String topupInfoId = requestInfo.getBalance().getCurrencyCode();
        AutoloadParams autoloadRecord = OptionsFactoryHelper.createAutoloadOptions(authorization, topUpParams, topupInfoId, amount);

        // payAmount uses the int amount stored in the Payment, not the original long.
        Money payAmount = new Money(topupInfoId, requestPayment.getAmount());
        // The threshold flag is true when topUpParams has an autoload threshold value. The account
        // id is sent both in the payment info and in the payment options.
        Auth3dsTopUpRequest options = new TopUpInfoBuilder()
                .setPaymentInfo(requestInfo.getLedgerPosition(),
                        OptionsFactoryHelper.getPaymentMethodType(topUpParams),
                        authorization.getAccountId(),
                        OptionsFactoryHelper.hasValue(topUpParams.getAutoloadThreshold()))
                .setPaymentOptions(payAmount, requestPayment, requestKey, authorization.getPaymentType(), authorization.getAccountId())
                .build();

        return resumePendingTopUp(options, requestId, authorization, autoloadRecord);
    }

    // ── handleResponse ───────────────────────────────────────────────────────
    private Result handleResponse(String requestId, AutoloadParams topUpRecord, PurchaseResult response) {
        // A non-empty decline code takes precedence over any outcome: the purchase is marked
        // incomplete and the mapped decline error is returned without toErrorResult.
        String declineCode = response.getError();
        if (!StringUtils.isEmpty(declineCode)) {
            purchaseStateTracker.markIncomplete(requestId);
            return new Result(null, ErrorCodeMapper.mapDeclineCode(declineCode));
        }

        String status = response.getOutcome();
        if ("SUCCESS".equals(status)) {
            // On SUCCESS the purchase is completed. If completion fails, the AutoloadParams are
            // kept under the request id, the error is returned unwrapped, and the purchase is not
            // marked incomplete.
            Result completeResult = successHandler.complete(requestId, topUpRecord);
            if (completeResult.isFailure()) {
                if (topUpRecord != null) {
                    topUpInfoStore.put(requestId, topUpRecord);
                }
                return new Result(null, completeResult.getError());
            }
        } else if ("ACTION_REQUIRED".equals(status)) {
            // ACTION_REQUIRED keeps the AutoloadParams for a later step and marks the purchase
            // incomplete. Any other outcome only marks it incomplete.
            if (topUpRecord != null) {
                topUpInfoStore.put(requestId, topUpRecord);
            }
            purchaseStateTracker.markIncomplete(requestId);
        } else {
            purchaseStateTracker.markIncomplete(requestId);
        }

        // Every outcome that reaches this point, including unknown ones, returns an AccountInfo.
        // It holds the outcome, the purchase id, the first transaction value, and the 3DS and
        // wallet data mapped from the transactions. Example: ACTION_REQUIRED gives a stored
        // record, an incomplete purchase and an AccountInfo carrying the 3DS payload.
        AccountInfo info = new AccountInfo(
                response.getOutcome(),
                response.getPurchaseId(),
                PaymentUtils.getFirstValue(response.getTransactions()),
                threeDsPaymentMapper.toThreeDsPayload(response.getTransactions()),
                threeDsPaymentMapper.toWalletData(response.getTransactions()));
        return new Result(info, null);
    }

    // ── buildError ───────────────────────────────────────────────────────────
    // Errors outside the purchase and stored value domains are wrapped as unexpected.
    private Result toErrorResult(BaseError error) {
        // Example: an error with domain stored_value is returned as is, while one with domain
        // network becomes PurchaseError 900 with that error as its cause. getDomain must not
        // return null.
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

    public Result topUp(String requestId, PaymentData paymentField, long amount, TopUpOptions topUpParams) {
        // A zero amount with an autoload id skips both metrics and the purchase flow, and is
        // handed to verify together with the 3DS versions.
        if (OptionsFactoryHelper.hasText(topUpParams.getAutoloadId()) && OptionsFactoryHelper.isZero(amount)) {
            return autoloadHandler.verify(requestId, topUpParams.getAutoloadId(), paymentField, topUpParams.getSupported3DSVersions());
        }
        // Timing starts before executeTopUp. It is reported together with the result, the payment
        // data type name and the label topUp3DSV1, whether the call succeeds or fails.
        metrics.start();
        Result result = executeTopUp(requestId, paymentField, amount, topUpParams);
        metrics.reportTransaction(result, PaymentUtils.getTypeName(paymentField), requestId, "topUp3DSV1");
        return result;
    }

}
