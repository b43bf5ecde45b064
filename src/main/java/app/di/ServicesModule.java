/*
 * Builds the SDK's services for a ServiceLocator. Each provide method receives the locator and
 * looks up its own dependencies through it. Most providers create their object on the first call,
 * keep it in a field and return that instance afterwards; the secure storage, location, value
 * reader and value writer providers build a new object on every call. The HTTP client is assembled
 * with OkHttp, certificate pins for the configured host, fixed timeouts and the platform's default
 * X509 trust manager. File log stores are placed under the two directory paths looked up by name,
 * which SettingsModule.configure binds.
 */
package app.di;

import crypto.AesBytesDecryptor;
import crypto.AesBytesEncryptor;
import crypto.InitVectorGenerator;
import crypto.KeyDerivation;
import crypto.AesKeyStorage;
import threading.CallHandler;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import android.app.Application;
import app.config3.FeatureFlags;
import app.device.AndroidDeviceIdSupplier;
import app.device.AndroidDeviceInfo;
import app.device.DeviceInfoSource;
import app.net.ConnectivityStatusProvider;
import app.net.HttpClient;
import app.net.NetworkStatusProvider;
import app.net.OkHttpNetworkClient;
import app.net.ResponseCallback;
import app.net.Tls12SocketFactory;
import app.storage.ConfigService;
import app.storage.EncryptedStorage;
import app.storage.FileLogStorage;
import app.storage.FileStore;
import app.storage.FileStore2;
import app.storage.FileStore2Impl;
import app.storage.FileValueReader;
import app.storage.FileValueWriter;
import app.storage.KeyedStorage;
import app.storage.SecureStorage;
import app.storage.StringStorage;
import app.storage.ValueReader;
import app.storage.ValueStore;
import app.storage.ValueWriter;
import app.util.ThrowableMapper;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import app.exception.SslSetupException;
import location.LocationProvider;
import location.SystemLocationProvider;
import threading.ResultCallback;
import app.device.AppInfo;
import app.device.AppInfoImpl;
import app.device.DeviceInfo;
import app.device.DeviceInfoImpl;
import events.Dispatcher;
import events.DispatcherImpl;
import app.config.SdkConfig;
import app.storage.SessionStorage;
import app.storage.SessionStorageImpl;
import events.EventSink;
import events.EventSinkImpl;

public class ServicesModule extends ProviderModule {

    /**
     * Source of the pins, host, brand id and server environment passed into the objects built
     * here.
     */
    private final SdkConfig config;
    private final Application application;
    /**
     * The fields from here down hold the instances cached by the lazy providers. Each stays null
     * until its provider first runs.
     */
    private SessionStorageImpl sessionStorage;
    private AndroidDeviceInfo sqlStorage;
    private OkHttpNetworkClient httpClient;
    private FileStore2 repository;
    private ResultCallback callHandler;
    private Dispatcher loggerFactory;
    private ConfigService serviceFactory;
    private AppInfo clockProvider;
    private DeviceInfo timeProvider;
    private ValueStore errorLogs;
    private ValueStore kibanaErrorLogs;
    private ValueStore grafanaErrorLogs;
    private ValueStore infoLogs;
    private ValueStore kibanaInfoLogs;
    private ValueStore grafanaInfoLogs;
    private EventSink eventSink;
    private NetworkStatusProvider networkState;

    public ServicesModule(SdkConfig config, Application application) {
        this.config = config;
        this.application = application;
    }

    /**
     * Registers one pin per configured entry, all for the single host from config, each prefixed
     * with the sha256/ tag OkHttp expects. For example, a pin "AAAA=" is added as "sha256/AAAA=".
     * With an empty list the builder receives no entries.
     */
    private CertificatePinner buildPinner() {
        List pins = this.config.getPins();
        CertificatePinner.Builder builder = new CertificatePinner.Builder();

        for (Object pin : pins) {
            // Entries are cast to String, so a non-String element throws ClassCastException here.
            String pinString = (String) pin;
            builder.add(this.config.getHost(), new String[]{"sha256/" + pinString});
        }

        return builder.build();
    }

    private OkHttpClient buildHttpClient() {
        // Connect, read and write each wait up to 60 seconds. retryOnConnectionFailure(false)
        // stops OkHttp from retrying after a connection problem, so the failure reaches the
        // caller.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .certificatePinner(this.buildPinner())
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);

        // Any failure while building the trust manager or socket factory, including the
        // IllegalStateException from createTrustManager, is rethrown as SslSetupException with its
        // cause kept. Because of this, no client is returned without the custom socket factory.
        try {
            X509TrustManager defaultTrustManager = this.createTrustManager();
            TrustManager[] trustManagers = new TrustManager[]{defaultTrustManager};
            SSLSocketFactory socketFactory = new Tls12SocketFactory(trustManagers);
            // OkHttp takes the trust manager alongside the factory, and it is the same instance
            // the factory was built with.
            builder.sslSocketFactory(socketFactory, defaultTrustManager);
        } catch (Exception ex) {
            throw new SslSetupException("Failed adding SSL Socket Factory to Http Client", ex);
        }
        return builder.build();
    }

    /**
     * Initialising the factory with a null KeyStore makes it use the platform's default trusted
     * certificates. The first X509TrustManager it offers is the one returned.
     */
    private X509TrustManager createTrustManager() throws KeyStoreException, NoSuchAlgorithmException {
        String algorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(algorithm);
        tmf.init((KeyStore)null);

        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager)tm;
            }
        }

        throw new IllegalStateException("Failed to find an X509 trust manager for the default trust manager algorithm.");
    }

    @Override
    protected ValueStore provideGrafanaErrorLogs(ServiceLocator sm) {
        if (grafanaErrorLogs == null) {
            // These named lookups need the directory bindings registered by
            // SettingsModule.configure. The path layout is the same as in provideErrorLogs, one
            // sub-folder deeper on both the live and the archive side.
            String justrideDirectory = (String) sm.getNamed(String.class, "pathToJustrideDirectory");
            String justrideCacheDirectory = (String) sm.getNamed(String.class, "pathToJustrideCacheDirectory");

            this.grafanaErrorLogs = new FileLogStorage(
                    justrideDirectory + "/grafana/error_logs",
                    justrideCacheDirectory + "/grafana/archived_error_logs",
                    this.config.getBrandId(),
                    this.config.getServerEnvironment()
            );
        }
        return grafanaErrorLogs;
    }

    @Override
    protected ValueStore provideGrafanaInfoLogs(ServiceLocator sm) {
        if (grafanaInfoLogs == null) {
            // Same lookups and layout as the error-log variant beside it; only the final folder
            // names differ.
            String justrideDirectory = (String) sm.getNamed(String.class, "pathToJustrideDirectory");
            String justrideCacheDirectory = (String) sm.getNamed(String.class, "pathToJustrideCacheDirectory");

            this.grafanaInfoLogs = new FileLogStorage(
                    justrideDirectory + "/grafana/info_logs",
                    justrideCacheDirectory + "/grafana/archived_info_logs",
                    this.config.getBrandId(),
                    this.config.getServerEnvironment()
            );
        }

        return grafanaInfoLogs;
    }

    @Override
    protected ResultCallback provideCallHandler(ServiceLocator sm) {
        // A single CallHandler is created on the first call and shared by every caller after that.
        if (this.callHandler == null) {
            this.callHandler = new CallHandler();
        }
        return callHandler;
    }

    @Override
    protected ValueStore provideKibanaErrorLogs(ServiceLocator sm) {
        if (kibanaErrorLogs == null) {
            // Same construction as the sub-foldered error logs above, under a different
            // sub-folder.
            String justrideDirectory = (String) sm.getNamed(String.class, "pathToJustrideDirectory");
            String justrideCacheDirectory = (String) sm.getNamed(String.class, "pathToJustrideCacheDirectory");

            this.kibanaErrorLogs = new FileLogStorage(
                    justrideDirectory + "/kibana/error_logs",
                    justrideCacheDirectory + "/kibana/archived_error_logs",
                    this.config.getBrandId(),
                    this.config.getServerEnvironment()
            );
        }

        return kibanaErrorLogs;
    }

    @Override
    protected ValueStore provideKibanaInfoLogs(ServiceLocator sm) {
        if (kibanaInfoLogs == null) {
            // Same pattern as the other sub-foldered stores, with info_logs and archived_info_logs
            // as the last path segments.
            String justrideDirectory = (String) sm.getNamed(String.class, "pathToJustrideDirectory");
            String justrideCacheDirectory = (String) sm.getNamed(String.class, "pathToJustrideCacheDirectory");

            this.kibanaInfoLogs = new FileLogStorage(
                    justrideDirectory + "/kibana/info_logs",
                    justrideCacheDirectory + "/kibana/archived_info_logs",
                    this.config.getBrandId(),
                    this.config.getServerEnvironment()
            );
        }

        return kibanaInfoLogs;
    }

    @Override
    protected SecureStorage provideSecureStorage(ServiceLocator sm) {
        // This storage is not cached: each call wraps the shared repository in a new
        // StringStorage, so every returned storage reads and writes through the same FileStore2.
        FileStore2 fileStore = this.provideRepository(sm);
        return new StringStorage(fileStore);
    }

    @Override
    protected FileStore2 provideRepository(ServiceLocator sm) {
        if (this.repository == null) {
            // All six dependencies come from the locator and must be resolvable the first time
            // this runs. Later calls return the cached instance without looking them up again.
            this.repository = new FileStore2Impl(
                    (KeyedStorage)sm.get(KeyedStorage.class),
                    (AesBytesDecryptor.Factory)sm.get(AesBytesDecryptor.Factory.class),
                    (AesBytesEncryptor.Factory)sm.get(AesBytesEncryptor.Factory.class),
                    (KeyDerivation)sm.get(KeyDerivation.class),
                    (ThrowableMapper)sm.get(ThrowableMapper.class),
                    (InitVectorGenerator)sm.get(InitVectorGenerator.class));
        }

        return this.repository;
    }

    @Override
    protected ConfigService provideServiceFactory(ServiceLocator sm) {
        if (this.serviceFactory == null) {
            // Built once from five locator dependencies. Compared with provideRepository it takes
            // AesKeyStorage and has no KeyedStorage or KeyDerivation.
            this.serviceFactory = new EncryptedStorage(
                    (AesKeyStorage)sm.get(AesKeyStorage.class),
                    (AesBytesEncryptor.Factory)sm.get(AesBytesEncryptor.Factory.class),
                    (AesBytesDecryptor.Factory)sm.get(AesBytesDecryptor.Factory.class),
                    (ThrowableMapper)sm.get(ThrowableMapper.class),
                    (InitVectorGenerator)sm.get(InitVectorGenerator.class));
        }

        return serviceFactory;
    }

    @Override
    protected ValueStore provideErrorLogs(ServiceLocator sm) {
        if (this.errorLogs == null) {
            // If the main path resolves to /a and the cache path to /c, current error logs go to
            // /a/error_logs and archived ones to /c/archived_error_logs.
            String justrideDirectory = (String) sm.getNamed(String.class, "pathToJustrideDirectory");
            String justrideCacheDirectory = (String) sm.getNamed(String.class, "pathToJustrideCacheDirectory");

            this.errorLogs = new FileLogStorage(
                    justrideDirectory + "/error_logs",
                    justrideCacheDirectory + "/archived_error_logs",
                    this.config.getBrandId(),
                    this.config.getServerEnvironment()
            );
        }

        return errorLogs;
    }

    @Override
    protected Dispatcher provideDispatcher(ServiceLocator sm) {
        if (this.loggerFactory == null) {
            // The dispatcher is created on first use and the same instance is returned afterwards.
            this.loggerFactory = new DispatcherImpl();
        }
        return loggerFactory;
    }

    @Override
    protected LocationProvider provideLocationProvider(ServiceLocator sm) {
        // Feature flags are read on every call, so each new provider gets the offline setting as
        // it stands at that moment.
        FeatureFlags featureFlags = (FeatureFlags)sm.get(FeatureFlags.class);
        return new SystemLocationProvider(
                this.application.getApplicationContext(),
                featureFlags.isOfflineAllowed()
        );
    }

    @Override
    public HttpClient provideHttpClient(ServiceLocator sm) {
        // If buildHttpClient throws SslSetupException, the field stays null and the next call
        // attempts the whole build again. The OkHttp client is paired with a callback factory that
        // uses the locator's ThrowableMapper.
        if (this.httpClient == null) {
            this.httpClient = new OkHttpNetworkClient(
                    this.buildHttpClient(),
                    new ResponseCallback.CallbackFactory(
                            (ThrowableMapper)sm.get(ThrowableMapper.class)
                    )
            );
        }
        return httpClient;
    }

    @Override
    protected DeviceInfoSource provideDeviceInfoSource(ServiceLocator sm) {
        if (this.sqlStorage == null) {
            // The device id supplier is looked up only on the first call. Brand id and environment
            // are fixed from config at that point.
            AndroidDeviceIdSupplier supplier = (AndroidDeviceIdSupplier)sm.get(AndroidDeviceIdSupplier.class);
            this.sqlStorage = new AndroidDeviceInfo(
                    this.application,
                    supplier,
                    this.config.getBrandId(),
                    this.config.getServerEnvironment()
            );
        }
        return sqlStorage;
    }

    @Override
    protected ValueStore provideInfoLogs(ServiceLocator sm) {
        if (infoLogs == null) {
            // Same lookups as provideErrorLogs; current files go under info_logs and archived ones
            // under archived_info_logs.
            String justrideDirectory = (String) sm.getNamed(String.class, "pathToJustrideDirectory");
            String justrideCacheDirectory = (String) sm.getNamed(String.class, "pathToJustrideCacheDirectory");

            this.infoLogs = new FileLogStorage(
                    justrideDirectory + "/info_logs",
                    justrideCacheDirectory + "/archived_info_logs",
                    this.config.getBrandId(),
                    this.config.getServerEnvironment()
            );
        }

        return infoLogs;
    }

    @Override
    protected SessionStorage provideSessionStorage(ServiceLocator sm) {
        if (sessionStorage == null) {
            sessionStorage = new SessionStorageImpl();
        }
        return sessionStorage;
    }

    @Override
    protected EventSink provideEventSink(ServiceLocator sm) {
        if (eventSink == null) {
            eventSink = new EventSinkImpl();
        }
        return eventSink;
    }

    @Override
    protected NetworkStatusProvider provideNetworkState(ServiceLocator sm) {
        if (networkState == null) {
            // Uses the application context, so the provider is not tied to any single Activity.
            networkState = new ConnectivityStatusProvider(application.getApplicationContext());
        }
        return networkState;
    }

    @Override
    protected ValueReader provideValueReader(ServiceLocator sm) {
        // Builds a new reader on each call from the locator's FileStore and ThrowableMapper, not
        // the FileStore2 repository cached above.
        return new FileValueReader(
                (FileStore)sm.get(FileStore.class),
                (ThrowableMapper) sm.get(ThrowableMapper.class)
        );
    }

    @Override
    protected AppInfo provideAppInfo(ServiceLocator sm) {
        if (clockProvider == null) {
            clockProvider = new AppInfoImpl();
        }
        return clockProvider;
    }

    @Override
    protected DeviceInfo provideDeviceInfo(ServiceLocator sm) {
        if (timeProvider == null) {
            timeProvider = new DeviceInfoImpl();
        }
        return timeProvider;
    }

    @Override
    protected ValueWriter provideValueWriter(ServiceLocator sm) {
        // Builds a new writer on each call; its only dependency is the ThrowableMapper.
        return new FileValueWriter(
                (ThrowableMapper) sm.get(ThrowableMapper.class)
        );
    }
}
