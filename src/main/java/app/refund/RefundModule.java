package app.refund;

import api.HttpClient;

import app.belrimex.IinProvider;
import app.config.SdkConfig;
import app.delete.BatchDeleter;
import app.device.AndroidDeviceIdSupplier;
import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.errorlog.ErrorLogReporter;
import app.http.ErrorHandledRequest.ErrorHandledRequestFactory;
import app.http.HeaderProvider;
import app.json5.JsonMapper;
import app.persistence.ReceiptStore;
import app.services.LoginStateProvider;
import app.ticket.summary.WalletLoader;
import app.tickets.TicketRetriever;

import token.auth.CachedTokenProvider;

/**
 * The ticket refund and receipt services TicketActionsService looks up: TicketDetailsLoader,
 * SelfServiceRefundUseCase and TicketReceiptRequester. Their requests go to
 * {scheme}://{host}/edge/mpg/... (http when the config is not secure) with the brand id as the
 * api key. Needs the edge tokens, the login state, the wallet loader and the ticket store, so it
 * is registered after them.
 */
public class RefundModule implements ComponentModule {
    private final SdkConfig config;

    public RefundModule(SdkConfig config) {
        this.config = config;
    }

    @Override
    public void register(ServiceLocator locator) {
        String baseUrl = (config.isSecureConnection() ? "https://" : "http://") + config.getHostname();
        HttpClient httpClient = new HttpClient(
                locator.get(CachedTokenProvider.class),
                locator.get(HeaderProvider.class),
                locator.get(ErrorHandledRequestFactory.class),
                baseUrl);
        IinProvider iinProvider = new IinProvider(
                locator.get(LoginStateProvider.class),
                locator.get(WalletLoader.class));
        JsonMapper jsonMapper = locator.get(JsonMapper.class);
        String apiKey = config.getBrandId();

        TicketRefundDetailsFetcher detailsFetcher = new TicketRefundDetailsFetcher(httpClient, iinProvider, jsonMapper, apiKey);
        locator.register(new TicketDetailsLoader(detailsFetcher, locator.get(TicketRetriever.class), new TicketDetailsMapper()));

        TicketRefundSubmitter submitter = new TicketRefundSubmitter(httpClient,
                locator.get(BatchDeleter.class),
                jsonMapper,
                locator.get(ReceiptStore.class),
                locator.get(ErrorLogReporter.class),
                apiKey);
        locator.register(new SelfServiceRefundUseCase(submitter,
                locator.get(WalletLoader.class),
                locator.get(LoginStateProvider.class),
                locator.get(AndroidDeviceIdSupplier.class)));

        locator.register(new TicketReceiptRequester(httpClient, iinProvider, apiKey));
    }
}
