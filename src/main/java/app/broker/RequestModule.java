/*
 * Wires the broker networking stack into the service locator from the SDK settings. It builds one
 * encrypting HTTP transport, a broker service and a session interceptor, then registers them along
 * with the higher-level senders built on them. The same converter, request factory, cipher
 * factory, transport and interceptor instances are shared across several registered objects, so
 * session checks, envelope building and error mapping stay consistent. Configure reads its
 * dependencies from the locator before registering its own objects, so those dependencies must
 * already be registered.
 */
package app.broker;

import app.belrimex.ClientHolder;
import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.core.Timing;
import app.auth.credentials.CredentialsReader;
import app.auth2.AuthChecker;
import app.config2.SessionCache;
import app.config2.SessionDeleter;
import app.config3.FeatureFlags;
import app.credentials2.AppCredentialsSaver;
import app.devicereset.DeviceResetInteractor;
import app.errorlog.ErrorLogReporter;
import app.http.ErrorHandledRequest;
import app.http.HeaderProvider;
import app.http.RequestExecutor;
import app.http.StatusCheckedRequest;
import app.json5.JsonMapper;
import app.session2.AuthFlow;
import app.session2.SessionRequestAction;
import app.session2.SessionValidator;
import app.session3.SessionRequestBuilder;
import app.util.CryptoHelper;
import app.util.MessageCipher;
import app.util.ThrowableMapper;
import app.store.AccountStore;
import app.store.TokenStore;
import threading.ResultCallback;
import kotlin.random.Random;
import events.Dispatcher;
import app.config.SdkConfig;

public class RequestModule implements ComponentModule {

    private final SdkConfig settings;

    public RequestModule(SdkConfig settings) {

        this.settings = settings;
    }

    /**
     * Builds the authentication flow from the given stores and nonce provider plus the locator's
     * credential saver factory, session cache and event dispatcher.
     */
    private AuthFlow createContext(ServiceLocator serviceLocator, AccountStore accountInfo, TokenStore tokens, CredentialsReader credentials, NonceProvider nonceProvider) {

        return new AuthFlow(accountInfo, tokens, credentials, serviceLocator.get(AppCredentialsSaver.Factory.class), serviceLocator.get(SessionCache.class), nonceProvider, serviceLocator.get(Dispatcher.class));
    }

    private SessionValidator createSession(ServiceLocator serviceLocator, AccountStore accountInfo,  TokenStore tokens, NonceProvider nonceProvider) {

        AuthFlow context = createContext(serviceLocator, accountInfo, tokens, serviceLocator.get(CredentialsReader.class), nonceProvider);

        return new SessionValidator(serviceLocator.get(AuthChecker.class), context);
    }

    private SessionRequestAction createInterceptor(ServiceLocator serviceLocator, SessionValidator session) {

       return new SessionRequestAction(serviceLocator.get(ResultCallback.class), new Timing.Timer(), session);
    }

    /**
     * Keys the cipher factory with the configured cipher key and the locator's random source; one
     * instance goes to both the transport and the plain request executor.
     */
    private MessageCipher.MessageCipherFactory createHttpClient(ServiceLocator serviceLocator) {

        CryptoHelper.KeyBuilder cryptoKeys = new CryptoHelper.KeyBuilder().withKey(this.settings.getCipherKey());

        return new MessageCipher.MessageCipherFactory(cryptoKeys.build(), serviceLocator.get(Random.class));
    }

    @Override
    public void configure(ServiceLocator serviceLocator) {

        NonceProvider provider = new NonceProvider(serviceLocator.get(CryptoHelper.Base64Encoder.class), serviceLocator.get(Random.class));
        // One converter instance is used by the response handler, the broker service and the order
        // item.
        ResponseConverter errorMapper = new ResponseConverter();

        ResponseHandler errorHandler = new ResponseHandler(
            serviceLocator.get(SessionDeleter.class),
            serviceLocator.get(DeviceResetInteractor.class),
            serviceLocator.get(SessionCache.class),
            errorMapper,
            serviceLocator.get(ErrorLogReporter.class)
        );

        // The request factory is shared by the broker service and the request sender, so both send
        // the same envelope fields.
        RequestFactory requestFactory = new RequestFactory(serviceLocator.get(SessionCache.class), serviceLocator.get(SessionRequestBuilder.class), this.settings.getClientId());

        MessageCipher.MessageCipherFactory httpClient = createHttpClient(serviceLocator);

        HttpRequestExecutor transport = new HttpRequestExecutor(
            this.settings.getHostname(),
            this.settings.getBrandId(),
            serviceLocator.get(HeaderProvider.class),
            httpClient,
            serviceLocator.get(StatusCheckedRequest.StatusCheckedRequestFactory.class),
            serviceLocator.get(JsonMapper.class),
            errorHandler,
            serviceLocator.get(ThrowableMapper.class),
            this.settings.isSecureConnection()
        );

        // Registered so other modules can look it up; the same instance is also passed to the
        // broker service and the request sender.
        serviceLocator.register(transport);

        Broker.BrokerService service = new Broker.BrokerService(serviceLocator.get(JsonMapper.class), requestFactory, transport, errorMapper);

        serviceLocator.register(service);

        serviceLocator.register(new RequestExecutor(
            serviceLocator.get(ErrorHandledRequest.ErrorHandledRequestFactory.class),
            httpClient,
            serviceLocator.get(ThrowableMapper.class)
        ));


        // The account and token stores wrap the broker service, so session validation itself goes
        // through the transport built above.
        SessionValidator sessionChecker = createSession(serviceLocator, new AccountStore(service), new TokenStore(service), provider);

        SessionRequestAction interceptor = createInterceptor(serviceLocator, sessionChecker);

        serviceLocator.register(interceptor);

        // The interceptor is registered directly and also wrapped in an executor factory, so both
        // share one session check.
        serviceLocator.register(new RequestExecutorFactory(interceptor));

        RequestSender orderProcessor = new RequestSender(requestFactory, serviceLocator.get(JsonMapper.class), transport, interceptor);

        serviceLocator.register(new OrderItem(serviceLocator.get(JsonMapper.class), errorMapper, orderProcessor));
        serviceLocator.register(new ClientHolder(orderProcessor));

        // Service requests are created with the feature flags and the same request sender used by
        // the order item and the client holder.
        serviceLocator.register(new ServiceRequest.ServiceRequestFactory(serviceLocator.get(FeatureFlags.class), orderProcessor));
    }
}
