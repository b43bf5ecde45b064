/*
 * Runs a 3DS-capable purchase in steps: the two feature gates, then startTopUp with the items
 * wrapped in ThreeDsVersions, then submitPayment on the Transaction, then a decline check on the
 * PurchaseResult. A successful response becomes an AccountInfo holding the outcome, the purchase
 * id, the first transaction value, and the 3DS payload and wallet data that ThreeDsPaymentMapper
 * derives. verify times each call and reports it under "auth3DSV1". verifyWithResult narrows the
 * AccountInfo to Challenges.
 */
package app.topup;

import app.checkout.AuthMode;
import app.checkout.ThreeDsVersions;
import app.checkout.Transaction;
import app.config3.FeatureFlags;
import app.config3.MpgFeatures;
import app.core.BaseError;
import app.error.codes.ErrorCodeMapper;
import app.error2.PurchaseError;
import app.payment.model.AccountInfo;
import app.payment.model.Challenges;
import app.payment4.PaymentTimingTracker;
import app.purchase.PaymentUtils;
import app.purchase.PurchaseResult;
import app.purchase.ThreeDsPaymentMapper;
import app.result.Result;
import app.util.StringUtils;
import com.belsavik.justride.sdk.models.purchase.PaymentData;
import java.util.List;

public class PurchaseVerifier {

    private final TopUpApiClient tokenService;
    private final TopUpFlowController paymentService;
    private final ThreeDsPaymentMapper authorizationChecker;
    private final PaymentTimingTracker eventLogger;
    private final MpgFeatures featureFlags;
    private final FeatureFlags sessionManager;

    public PurchaseVerifier(TopUpFlowController paymentService,
                            TopUpApiClient tokenService,
                            ThreeDsPaymentMapper authorizationChecker,
                            PaymentTimingTracker eventLogger,
                            MpgFeatures featureFlags,
                            FeatureFlags sessionManager){

        this.paymentService = paymentService;
        this.tokenService = tokenService;
        this.authorizationChecker = authorizationChecker;
        this.eventLogger = eventLogger;
        this.featureFlags = featureFlags;
        this.sessionManager = sessionManager;
    }

        /**
         * Categories are compared as exact strings. Anything outside purchase, stored_value and
         * stored_value.autoloads becomes the cause of PurchaseError 900 with "Unexpected error.".
         */
        private Result validateMethod(BaseError error) {
            if (error.getCategory().equals("purchase")
                    || error.getCategory().equals("stored_value")
                    || error.getCategory().equals("stored_value.autoloads")) {
                return new Result(null, error);
            } else {
                PurchaseError e = new PurchaseError(900,
                        "Unexpected error.", error);
                return new Result(null, e);
            }
        }

        /**
         * The gates sit inside this method, so the timing started in verify also covers gate
         * failures, and those failures are reported too.
         */
        private Result verifyInternal(String accountId,
                                      String paymentCardId,
                                      PaymentData paymentField,
                                      List items,
                                      AuthMode authMode) {
            // SDK support is checked before stored-value support; the first one missing gives
            // NOT_SUPPORTED or ERROR_CODE_156, each still passed through the category filter.
            if(!featureFlags.supportsSdk()) {
                return validateMethod(new PurchaseError(
                        PurchaseError.NOT_SUPPORTED));
            }
            if (!sessionManager.supportsStoredValue()) {
                return validateMethod(new PurchaseError(
                        PurchaseError.ERROR_CODE_156));
            }
            // The raw items list is wrapped in ThreeDsVersions.
            Result result = paymentService.startTopUp(accountId, paymentCardId,
                    paymentField, new ThreeDsVersions(items), authMode);
            if (result.isError()) {
                return validateMethod(result.getError());
            }

            // The successful startTopUp value is cast to Transaction, and submitPayment runs only
            // when startTopUp gave no error.
            Transaction transaction = (Transaction) result.getValue();
            result = tokenService.submitPayment(transaction);
            if (result.isError()) {
                return validateMethod(result.getError());
            }
            // A successful submitPayment value is cast to PurchaseResult.
            PurchaseResult paymentResult = (PurchaseResult) result.getValue();
            // A non-empty error in the response is treated as a decline code and mapped to an
            // error. Only an empty one continues.
            final String errorCode = paymentResult.getError();
            if (!StringUtils.isEmpty(errorCode)) {
                return validateMethod(ErrorCodeMapper.mapDeclineCode(errorCode));
            }
            // The first transaction value, the 3DS payload and the wallet data all come from the same
            // transactions of the response.
            final AccountInfo accountInfo = new AccountInfo(
                    paymentResult.getOutcome(),
                    paymentResult.getPurchaseId(),
                    PaymentUtils.getFirstValue(paymentResult.getTransactions()),
                    authorizationChecker.toThreeDsPayload(paymentResult.getTransactions()),
                    authorizationChecker.toWalletData(paymentResult.getTransactions()));
            return new Result(accountInfo, null);
        }

        /**
         * Every call, including gate failures, is reported with its result, the payment data's
         * type name and the account id under "auth3DSV1".
         */
        public Result verify(String accountId,
                              String paymentCardId,
                              PaymentData paymentField,
                              List items) {
            eventLogger.start();
            // The verify path always uses AuthMode.VERIFY.
            Result result = verifyInternal(accountId, paymentCardId, paymentField,
                    items, AuthMode.VERIFY);
            eventLogger.reportTransaction(result, PaymentUtils.getTypeName(paymentField),
                    accountId, "auth3DSV1");
            return result;
        }

        /**
         * On success, only the provider and region of the AccountInfo reach Challenges. An error
         * is passed on in a new Result without a value.
         */
        public Result verifyWithResult(String accountId, String paymentCardId,
                                        PaymentData paymentField,
                                        List items) {
            Result result = verify(accountId, paymentCardId, paymentField, items);
            if (result.isError()) {
                return new Result(null, result.getError());
            }
            AccountInfo accountInfo = (AccountInfo) result.getValue();
            return new Result(new Challenges(accountInfo.getProvider(), accountInfo.getRegion()), null);
        }
    }
