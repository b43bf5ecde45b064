package app.core2;

import android.app.Application;

import app.broker.ServiceRequest;
import app.config.SdkConfig;
import app.core.BaseError;
import app.di.ServiceLocator;
import app.errorlog.ErrorLogHandler;
import app.session3.SessionRequestBuilder;
import app.ui2.ThemeHolder;
import events.Dispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ticketing SDK: its locator (built by SdkSetup from the configuration) and the facades over
 * it that the plugin's actions call. Each instance is kept under its identifier, so a screen given
 * only the identifier finds it again.
 */
public class SdkInstance {

    public static final Companion Companion = new Companion();

    private static final Map<String, SdkInstance> INSTANCES = new ConcurrentHashMap<>();

    private final String identifier;
    private final SdkConfig configuration;
    private final ThemeHolder theme;
    private final ServiceLocator locator;
    private final TicketInfoPresenter accountApi;
    private final IdentityGateway tokenService;
    private final RequestFactory paymentUseCases;
    private final NetworkGateway topUps;
    private final CatalogClient stations;
    private final ProfileClient messages;
    private final TicketActionsService ticketActions;
    private final DeviceGateway wallet;
    private final StorageGateway storage;

    private SdkInstance(SdkConfig configuration, Application application) {
        this.configuration = configuration;
        this.theme = new ThemeHolder();
        // The error log is set up in every SDK (ErrorLogHandler takes errors where retail access is on); the info log is not.
        this.locator = new SdkSetup(configuration, application, theme, true, false);
        ServiceBinding binding = new ServiceBinding(locator);
        this.accountApi = new TicketInfoPresenter(locator, binding);
        this.tokenService = new IdentityGateway(locator, binding);
        this.paymentUseCases = new RequestFactory(locator, binding);
        this.topUps = new NetworkGateway(locator, binding);
        this.stations = new CatalogClient(locator, binding);
        this.messages = new ProfileClient(locator, binding);
        this.ticketActions = new TicketActionsService(locator, binding);
        this.wallet = new DeviceGateway(locator, binding);
        this.storage = new StorageGateway(locator, binding);
        // The configuration may name the instance; otherwise each build gets its own identifier.
        String sdkIdentifier = configuration.getSdkIdentifier();
        this.identifier = sdkIdentifier != null ? sdkIdentifier : UUID.randomUUID().toString();
        INSTANCES.put(identifier, this);
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getIdentifier() {
        return identifier;
    }

    public SdkConfig getConfiguration() {
        return configuration;
    }

    /** The configuration read by the SDK's screens (toolbar colours); the same SdkConfig. */
    public SdkConfig getUiConfiguration() {
        return configuration;
    }

    public ServiceLocator services() {
        return locator;
    }

    public TicketInfoPresenter getAccountApi() {
        return accountApi;
    }

    public IdentityGateway getTokenService() {
        return tokenService;
    }

    public RequestFactory getPaymentUseCases() {
        return paymentUseCases;
    }

    public NetworkGateway api() {
        return topUps;
    }

    public CatalogClient getStations() {
        return stations;
    }

    public ProfileClient getMessages() {
        return messages;
    }

    public TicketActionsService getTicketActions() {
        return ticketActions;
    }

    public TicketActionsService ticketActions() {
        return ticketActions;
    }

    /**
     * The holder of the ticket screen's action provider (getCurrent) and its action cache.
     */
    public ThemeHolder actions() {
        return theme;
    }

    public DeviceGateway getWallet() {
        return wallet;
    }

    public StorageGateway getStorage() {
        return storage;
    }

    public Dispatcher getEventBus() {
        return (Dispatcher) locator.get(Dispatcher.class);
    }

    /**
     * The device and app information the backend is sent with each session.
     */
    public Result getAccount() {
        return new Result(((SessionRequestBuilder) locator.get(SessionRequestBuilder.class)).build());
    }

    /**
     * A broker request with the given method, path and body; the value is the reply's body.
     */
    public Result sendRequest(String method, String path, String body) {
        return new Result(((ServiceRequest.ServiceRequestFactory) locator.get(ServiceRequest.ServiceRequestFactory.class))
                .create(method, path, body).execute());
    }

    /**
     * Reports an app error to the backend's error log.
     */
    public Result send(BaseError error) {
        return new Result(((ErrorLogHandler) locator.get(ErrorLogHandler.class)).submit(error));
    }

    /**
     * Builds an SDK from an application and the configuration read from a stream.
     */
    public static final class Builder {
        private Application application;
        private SdkConfig configuration;

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public Builder configuration(InputStream stream) throws IOException {
            this.configuration = SdkConfig.parse(stream);
            return this;
        }

        public SdkInstance build() {
            return new SdkInstance(configuration, application);
        }
    }

    /**
     * Finds a built instance by its identifier (null when none has it).
     */
    public static final class Companion {
        private Companion() {
        }

        public SdkInstance getInstance(String identifier) {
            return INSTANCES.get(identifier);
        }
    }
}
