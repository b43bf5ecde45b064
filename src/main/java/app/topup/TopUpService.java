/*
 * Updates an existing autoload for the logged-in user. topUp checks stored-value support and the
 * login state, then finds the autoload by id through PaymentOptionsLookup. It refuses to change an
 * inactive autoload unless the request activates it. It loads the allowed ranges from
 * AutoloadRequest, validates them with TopUpValidator, and sends the update through
 * AutoloadService. The updated autoload is cached under the username and returned as a
 * PaymentCard. Failures become ServiceErrors with fixed codes, except stored_value.autoloads
 * errors, which pass unchanged.
 */
package app.topup;

import app.auth.AuthState;
import auth.Credentials;
import app.autoload.AutoloadService;
import app.config3.FeatureFlags;
import app.core.BaseError;
import app.error.ServiceError;
import app.payment.model.CardStatus;
import app.payment.model.PaymentCard;
import app.model.Autoload;
import app.model.AutoloadSettings;
import app.model.ThresholdAmount;
import app.model3.Money;
import app.result.Result;
import app.services.LoginStateProvider;

public class TopUpService {

    private final AutoloadService purchaseClient;
    private final PaymentMethodMapper transactionRepository;
    private final TopUpInfoRepository balanceRepository;
    private final TopUpValidator validator;
    private final PaymentOptionsLookup errorMapper;
    private final AutoloadRequest sessionRepository;
    private final FeatureFlags paymentClient;
    private final LoginStateProvider paymentOptionsRepository;

    public TopUpService(FeatureFlags paymentClient, LoginStateProvider paymentOptionsRepository, AutoloadService purchaseClient,
                        PaymentMethodMapper transactionRepository, AutoloadRequest sessionRepository, TopUpValidator validator, PaymentOptionsLookup errorMapper, TopUpInfoRepository balanceRepository) {
        this.paymentClient = paymentClient;
        this.paymentOptionsRepository = paymentOptionsRepository;
        this.purchaseClient = purchaseClient;
        this.transactionRepository = transactionRepository;
        this.sessionRepository = sessionRepository;
        this.validator = validator;
        this.errorMapper = errorMapper;
        this.balanceRepository = balanceRepository;
    }

    /**
     * Range errors from the validator keep the stored_value.autoloads category; any other error is
     * wrapped as ServiceError 115 with the original as its cause.
     */
    private Result toUnderlyingError(BaseError error) {
        if (error.getCategory().equals("stored_value.autoloads")) {
            return new Result(null, error);
        } else {
            ServiceError underlyingError = new ServiceError(115, error);
            return new Result(null, underlyingError);
        }
    }

    private Result toErrorResult(Integer codeId) {
        return toErrorResult(codeId, null);
    }

    private Result toErrorResult(Integer codeId, BaseError underlying) {
        ServiceError error = new ServiceError(codeId, underlying);
        return new Result(null, error);
    }

    /**
     * Used for lookup and update failures. Errors outside stored_value.autoloads become
     * ServiceError 200 with "Underlying network error." and the original as the cause.
     */
    private Result toNetworkError(BaseError error) {
        if (error.getCategory().equals("stored_value.autoloads")) {
            return new Result(null, error);
        } else {
            ServiceError networkError = new ServiceError(200, "Underlying network error.", error);
            return new Result(null, networkError);
        }
    }

    /**
     * Steps run in order and the first failure returns. The lookup comes before the update because
     * the currency is taken from the autoload that was found.
     */
    public Result topUp(String paymentCardId, long autoloadAmount,
                        long thresholdAmount, CardStatus autoloadStatus) {
        // Without stored-value support, code 156 is returned before any login or network work.
        if (!paymentClient.supportsStoredValue()) {
            return toErrorResult(156);
        }

        Result loginState = paymentOptionsRepository.loadLoginState();
        if (loginState.isError()) {
            return toErrorResult(900,
                    loginState.getError());
        }
        // The successful login value is cast to AuthState. A state without credentials gives code
        // 102.
        AuthState authState = (AuthState) loginState.getValue();
        Credentials credentials = authState.getCredentials();
        if (credentials == null) {
            return toErrorResult(102,
                    loginState.getError());
        }
        String username = credentials.getAccountId();

        // check for the linked payment option.
        Result lookupResult = errorMapper.findPaymentOption(username, paymentCardId);
        if (lookupResult.isError()) {
            return toNetworkError(lookupResult.getError());
        }

        Autoload cachedCard = (Autoload) lookupResult.getValue();
        // The currency of the autoload's amount is used as the currency code for both the amount
        // and the threshold below.
        String currency = cachedCard.getAmount().getCurrencyCode();
        // For example, a cached INACTIVE status with a requested ACTIVE status proceeds, while a
        // requested INACTIVE status gives 114.
        CardStatus cachedStatus = CardStatus.fromString(cachedCard.getStatus());

        // an inactive card may only be updated by activating it.
        if (cachedStatus == CardStatus.INACTIVE && autoloadStatus != CardStatus.ACTIVE) {
            return toErrorResult(114);
        }

        // load the allowed autoload ranges
        Result options = sessionRepository.getAutoloadOptions();
        if (options.isError()) {
            return toErrorResult(900,
                    options.getError());
        }

        // When AutoloadRequest has no autoload info, it succeeds with an empty Result, and that
        // case ends here with 196.
        AutoloadSettings config = (AutoloadSettings) options.getValue();
        if (config == null) {
            return toErrorResult(196);
        }
        // The autoload amount is passed first and the threshold second. Any failure goes through
        // toUnderlyingError.
        BaseError localError = validator.validateRange(config, autoloadAmount, thresholdAmount);
        if (localError != null) {
            return toUnderlyingError(localError);
        }

        // the client must provide the payment values
        Money amount = new Money(currency, (int) autoloadAmount);
        Money threshold = new Money(currency, (int) thresholdAmount);

        // update the autoload.
        ThresholdAmount purchaseRequest = new ThresholdAmount(amount, threshold, autoloadStatus.name());
        Result result = purchaseClient.update(username, paymentCardId, purchaseRequest);
        if (result.isError()) {
            return toNetworkError(result.getError());
        }
        Autoload paymentCardResponse = (Autoload) result.getValue();

        // cache the updated payment card for this user.
        balanceRepository.cacheItem(paymentCardResponse, username);

        // PaymentMethodMapper returns null only for a null response.
        PaymentCard model = transactionRepository.toModel(paymentCardResponse);
        return new Result(model, null);
    }
}
