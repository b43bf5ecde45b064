package app.core2;

import app.di.ServiceLocator;
import app.payment.model.CardStatus;
import app.payment.card.TopUpDetails;
import app.payment.model.PaymentField;

import app.topup.ActiveTicketLoader;
import app.topup.AuthVerifier;
import app.topup.FetchTopUpInfoJob;
import app.topup.GetTopUpInfoJob;
import app.topup.GooglePayTopUpRequestFactory;
import app.topup.PurchaseTopUpJob;
import app.topup.PurchaseVerifier;
import app.topup.TopUp3dsV1Flow;
import app.topup.TopUpService;
import app.topup.TopUpStatusValidator;
import app.topup.TopUpV1Flow;

import java.util.List;

public class NetworkGateway {
    private final ServiceLocator registry;
    private final ServiceBinding factory;

    NetworkGateway(ServiceLocator registry, ServiceBinding factory) {
        this.registry = registry;
        this.factory = factory;
    }

    public Result sendRequest(String endpoint, PaymentField field, long value, TopUpDetails details) {
        // This runs TopUp3dsV1Flow.topUp and passes all four arguments through unchanged.
        return new Result(((TopUp3dsV1Flow) registry.get(TopUp3dsV1Flow.class)).topUp(endpoint, field, value, details));
    }

    public Result sendBatch(String endpoint, PaymentField field, long value, TopUpDetails details) {
        // This uses TopUpV1Flow, a different flow from sendRequest, with the same arguments.
        return new Result(((TopUpV1Flow) registry.get(TopUpV1Flow.class)).topUp(endpoint, field, value, details));
    }

    public Result fetchMeta(String arg) {
        // Passes arg to TopUpStatusValidator.validateTopUp.
        return new Result(((TopUpStatusValidator) registry.get(TopUpStatusValidator.class)).validateTopUp(arg));
    }

    public Result fetchConfig() {
        // Loads the active ticket through ActiveTicketLoader and takes no arguments.
        return new Result(((ActiveTicketLoader) registry.get(ActiveTicketLoader.class)).loadActiveTicket());
    }

    public Result fetchTimed(String arg, long token) {
        // Creates a payment request from arg and the long token.
        return new Result(((GooglePayTopUpRequestFactory) registry.get(GooglePayTopUpRequestFactory.class))
                .createPaymentRequest(arg, token));
    }

    public Result fetchCached(String arg) {
        // Calls PurchaseTopUpJob.purchase; nothing here reads from a cache.
        return new Result(((PurchaseTopUpJob) registry.get(PurchaseTopUpJob.class)).purchase(arg));
    }

    public Result fetchStatus() {
        // This runs FetchTopUpInfoJob, while fetchSummary runs GetTopUpInfoJob.
        return new Result(((FetchTopUpInfoJob) registry.get(FetchTopUpInfoJob.class)).execute());
    }

    public Result fetchSummary() {
        return new Result(((GetTopUpInfoJob) registry.get(GetTopUpInfoJob.class)).execute());
    }

    public Result uploadChunk(String location, long type, long minutes, CardStatus status) {
        // The arguments go to TopUpService.topUp in the same order.
        return new Result(((TopUpService) registry.get(TopUpService.class)).topUp(location, type, minutes, status));
    }

    public Result postForm(String code, String token, PaymentField field) {
        return new Result(((AuthVerifier) registry.get(AuthVerifier.class)).authResult(code, token, field));
    }

    public Result postList(String action, String url, PaymentField field, List fields) {
        return new Result(((PurchaseVerifier) registry.get(PurchaseVerifier.class))
                .verifyWithResult(action, url, field, fields));
    }
}
