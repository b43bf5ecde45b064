/*
 * Runs a card verification in steps. Once the SDK and stored-value checks pass, it starts a top-up
 * in VERIFY mode through TopUpFlowController. It then passes the resulting Transaction to
 * TopUpApiClient.checkPayment and builds CardDetails from the AuthorizationResult. Every failure
 * goes through validateMethod, which keeps errors in the purchase, stored_value and
 * stored_value.autoloads categories and wraps any other as PurchaseError 900. auth times the work
 * with PaymentTimingTracker and reports it under "authV1", and authResult keeps only the error.
 */
package app.topup;

import app.checkout.AuthMode;
import app.checkout.AuthorizationResult;
import app.checkout.Token;
import app.checkout.Transaction;
import app.config3.FeatureFlags;
import app.config3.MpgFeatures;
import app.core.BaseError;
import app.error.codes.ErrorCodeMapper;
import app.error2.PurchaseError;
import app.payment.model.CardDetails;
import app.payment4.PaymentTimingTracker;
import app.purchase.PaymentUtils;
import app.result.Result;
import app.util.StringUtils;
import com.belsavik.justride.sdk.models.purchase.PaymentData;
import java.util.List;

/**
 * Runs an authorization check through the top-up flow and turns the response into CardDetails.
 */
public class AuthVerifier {

    private final TopUpApiClient tokenService;
    private final TopUpFlowController paymentService;
    private final PaymentTimingTracker eventLogger;
    private final MpgFeatures featureFlags;
    private final FeatureFlags sessionManager;

    AuthVerifier(TopUpFlowController paymentService,
                 TopUpApiClient tokenService,
                 PaymentTimingTracker paymentEventLogger,
                 MpgFeatures featureFlags,
                 FeatureFlags sessionManager){
        this.paymentService = paymentService;
        this.tokenService = tokenService;
        this.eventLogger = paymentEventLogger;
        this.featureFlags = featureFlags;
        this.sessionManager = sessionManager;
    }

        /**
         * Only the first token's value is used and any others are ignored. An empty card list
         * gives null.
         */
        private String firstCardId(AuthorizationResult authorization) {
            List<Token> cards = authorization.getCards();
            if (cards.isEmpty()) {
                return null;
            } else {
                return cards.get(0).getValue();
            }
        }

        /**
         * Categories are compared as exact strings. An error in any other category becomes the
         * cause of a new PurchaseError 900 with "Unexpected error.".
         */
        private Result validateMethod(BaseError own) {
            if (own.getCategory().equals("purchase")
                    || own.getCategory().equals("stored_value")
                    || own.getCategory().equals("stored_value.autoloads")) {
                return new Result(null, own);
            } else {
                final PurchaseError error = new PurchaseError(900,
                        "Unexpected error.", own);
                return new Result(null, error);
            }
        }

        /**
         * Each step stops at its first error, so checkPayment runs only after startTopUp has
         * succeeded. No ThreeDsVersions are passed, so the fourth argument is null.
         */
        private Result authInternal(String accountId,
                                     String paymentCardId,
                                     PaymentData paymentField,
                                     AuthMode authMode) {
            Result result = paymentService.startTopUp(accountId, paymentCardId,
                    paymentField, null, authMode);
            if (result.isError()) {
                return validateMethod(result.getError());
            }

            // A successful startTopUp value is cast to Transaction before it goes to checkPayment.
            Transaction transaction = (Transaction) result.getValue();
            result = tokenService.checkPayment(transaction);
            if (result.isError()) {
                return validateMethod(result.getError());
            }

            AuthorizationResult paymentResult = (AuthorizationResult) result.getValue();
            // A non-empty code in the authorization response is a decline. ErrorCodeMapper turns
            // it into an error, which still passes through the category filter.
            final String errorCode = paymentResult.getCode();
            if (!StringUtils.isEmpty(errorCode)) {
                return validateMethod(ErrorCodeMapper.mapDeclineCode(errorCode));
            }
            // Last four digits and brand come straight from the response, the card id is the first
            // token's value, and the fourth field is null.
            CardDetails cardDetails = new CardDetails(
                    paymentResult.getLastFourDigits(),
                    paymentResult.getBrand(),
                    firstCardId(paymentResult),
                    null);
            return new Result(cardDetails, null);
        }

        public Result auth(String accountId,
                            String paymentCardId,
                            PaymentData paymentField) {
            // Timing starts before the feature checks, and the transaction is reported only once
            // authInternal has returned.
            eventLogger.start();
            // SDK support is checked before stored-value support, so the first missing one decides
            // between NOT_SUPPORTED and ERROR_CODE_156.
            if(!featureFlags.supportsSdk()) {
                return validateMethod(new PurchaseError(
                        PurchaseError.NOT_SUPPORTED));
            }
            if (!sessionManager.supportsStoredValue()) {
                return validateMethod(new PurchaseError(
                        PurchaseError.ERROR_CODE_156));
            }
            Result result = authInternal(accountId, paymentCardId, paymentField,
                    AuthMode.VERIFY);
            // The report carries the full result, the payment data's type name and the account id,
            // tagged "authV1".
            eventLogger.reportTransaction(result, PaymentUtils.getTypeName(paymentField),
                    accountId, "authV1");
            return result;
        }

        /**
         * On success the CardDetails are dropped and the Result has neither value nor error. An
         * error is passed on in a new Result.
         */
        public Result authResult(String accountId, String paymentCardId,
                                 PaymentData paymentField) {
            Result result = auth(accountId, paymentCardId, paymentField);
            if (result.isError()) {
                return new Result(null, result.getError());
            }
            return new Result(null, null);
        }
    }
