package app.refund;

import api.HttpClient;

import app.belrimex.IinProvider;
import app.config.SdkConfig;
import app.delete.BatchDeleter;
import app.device.AndroidDeviceIdSupplier;
import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.errorlog.ErrorLogReporter;
import app.json5.JsonMapper;
import app.persistence.ReceiptStore;
import app.services.LoginStateProvider;
import app.ticket.summary.WalletLoader;
import app.tickets.TicketRetriever;


/**
 * The ticket refund and receipt services TicketActionsService looks up: TicketDetailsLoader,
 * SelfServiceRefundUseCase and TicketReceiptRequester. Their requests go through the mpg
 * HttpClient and IinProvider that PurchaseJobsModule registers, with the brand id as the api key,
 * so it is registered after that module and the ticket store.
 */
public class RefundModule implements ComponentModule {
    private final SdkConfig config;

    public RefundModule(SdkConfig config) {
        this.config = config;
    }

    @Override
    public void register(ServiceLocator locator) {
        HttpClient httpClient = locator.get(HttpClient.class);
        IinProvider iinProvider = locator.get(IinProvider.class);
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
