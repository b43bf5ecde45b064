package app.core2;

import app.di.ServiceLocator;
import app.error.ServiceError;
import app.model.AutoloadSettings;
import app.payment.model.CardStatus;
import app.payment.model.TopUpOptions;

import com.belsavik.justride.sdk.models.purchase.PaymentData;

import app.topup.ActiveTicketLoader;
import app.topup.AuthVerifier;
import app.topup.AutoloadRequest;
import app.topup.FetchTopUpInfoJob;
import app.topup.GetTopUpInfoJob;
import app.topup.GooglePayTopUpRequestFactory;
import app.topup.IncrementsMapper;
import app.topup.PurchaseTopUpJob;
import app.topup.PurchaseVerifier;
import app.topup.TopUp3dsV1Flow;
import app.topup.TopUpService;
import app.topup.TopUpStatusValidator;
import app.topup.TopUpV1Flow;

import java.util.List;

/**
 * The stored-value top-up calls. Each resolves its service from the locator on every call and
 * wraps the service's return value in a Result.
 */
public class NetworkGateway {
    private final ServiceLocator registry;
    private final ServiceBinding factory;

    NetworkGateway(ServiceLocator registry, ServiceBinding factory) {
        this.registry = registry;
        this.factory = factory;
    }

    public Result complete3DSTopUp(String endpoint, PaymentData field, long value, TopUpOptions details) {
        // This runs TopUp3dsV1Flow.topUp and passes all four arguments through unchanged.
        return new Result(((TopUp3dsV1Flow) registry.get(TopUp3dsV1Flow.class)).topUp(endpoint, field, value, details));
    }

    public Result completeTopUp(String endpoint, PaymentData field, long value, TopUpOptions details) {
        // This uses TopUpV1Flow, a different flow from complete3DSTopUp, with the same arguments.
        return new Result(((TopUpV1Flow) registry.get(TopUpV1Flow.class)).topUp(endpoint, field, value, details));
    }

    public Result deleteAutoload(String arg) {
        // Passes arg to TopUpStatusValidator.validateTopUp.
        return new Result(((TopUpStatusValidator) registry.get(TopUpStatusValidator.class)).validateTopUp(arg));
    }

    public Result getAutoload() {
        // Loads the active autoload through ActiveTicketLoader and takes no arguments.
        return new Result(((ActiveTicketLoader) registry.get(ActiveTicketLoader.class)).loadActiveTicket());
    }

    public Result getGooglePayPaymentOptionForTopUp(String arg, long token) {
        // Creates a payment request from arg and the long token.
        return new Result(((GooglePayTopUpRequestFactory) registry.get(GooglePayTopUpRequestFactory.class))
                .createPaymentRequest(arg, token));
    }

    public Result getInCommBarcode(String arg) {
        // Calls PurchaseTopUpJob.purchase, which reads the top-up info cached under arg.
        return new Result(((PurchaseTopUpJob) registry.get(PurchaseTopUpJob.class)).purchase(arg));
    }

    public Result getStoredValueInfo() {
        // This runs FetchTopUpInfoJob, while getTopUpInfo runs GetTopUpInfoJob.
        return new Result(((FetchTopUpInfoJob) registry.get(FetchTopUpInfoJob.class)).execute());
    }

    public Result getTopUpInfo() {
        return new Result(((GetTopUpInfoJob) registry.get(GetTopUpInfoJob.class)).execute());
    }

    public Result updateAutoload(String location, long type, long minutes, CardStatus status) {
        // The arguments go to TopUpService.topUp in the same order.
        return new Result(((TopUpService) registry.get(TopUpService.class)).topUp(location, type, minutes, status));
    }

    public Result updateAutoloadPaymentCard(String code, String token, PaymentData field) {
        return new Result(((AuthVerifier) registry.get(AuthVerifier.class)).authResult(code, token, field));
    }

    public Result updateAutoloadPaymentCard3DS(String action, String url, PaymentData field, List fields) {
        return new Result(((PurchaseVerifier) registry.get(PurchaseVerifier.class))
                .verifyWithResult(action, url, field, fields));
    }

    /**
     * The brand's autoload limits and increments. A failed load passes its error through; a
     * brand without autoload configuration gives code 196, as updateAutoload does.
     */
    public Result getAutoloadLimits() {
        app.result.Result options = ((AutoloadRequest) registry.get(AutoloadRequest.class)).getAutoloadOptions();
        if (options.isError()) {
            return new Result(options);
        }
        AutoloadSettings config = (AutoloadSettings) options.getValue();
        if (config == null) {
            return new Result(new app.result.Result(null, new ServiceError(ServiceError.TARGET_CODE, null)));
        }
        return new Result(new app.result.Result(new IncrementsMapper().toModel(config), null));
    }
}
