/*
 * Builds the app's service locator: the constructor registers a fixed sequence of modules, some
 * built from the SdkConfig, then the caller's logging modules and the DefaultModules list, and
 * finally, if the flags ask for it, wires the error-log reporter and the info-log uploader. Both
 * wiring steps only read from the locator with get and getNamed, so they rely on every register
 * call made before them. The two setup methods share most of their lookups, but each takes its own
 * named ValueStore entries and hands everything to its target's initialize in a fixed order.
 */
package app.core2;

import app.analytics.AnalyticsComponentRegistrar;
import app.backup.BackupSender;
import app.base.DefaultModules;
import app.broker.RequestModule;
import app.config2.AppModule;
import app.config2.StorageModule;
import app.device.DeviceInfo;
import app.di.ProviderModule;
import app.di.SettingsModule;
import app.errorlog.ErrorLogInitializer;
import app.errorlog.ErrorLogReporter;
import app.injection.DependencyModule;
import app.json5.ConverterModule;
import app.json5.JsonMapper;
import app.di.ServiceLocator;
import app.logging.LogUploadRunner;
import app.logging.LogUploader;
import app.http.HeaderProvider;
import app.http.NetworkModule;
import app.http.RequestExecutor;
import app.network.pipeline.HandlerRegistrar;
import app.payment.setup.PaymentModuleInstaller;
import app.config.SdkConfig;
import app.session3.SessionRequestBuilder;
import app.sort2.ComparatorRegistrar;
import app.storage.ValueStore;
import app.util.ThrowableMapper;
import app.util.UtilModule;
import app.config3.WalletConfigContributor;
import threading.ResultCallback;

import java.util.List;

public final class AppServicesModule extends ServiceLocator {

    /**
     * The two booleans choose whether the error-log and info-log setup steps run; with both false
     * the constructor only registers modules.
     */
    public AppServicesModule(
            SdkConfig platformContext,
            SettingsModule settingsModule,
            List loggingModules,
            ProviderModule providerModule,
            boolean configureErrorLogs,
            boolean configureInfoLogs) {

        register(settingsModule);
        register(new WalletConfigContributor(platformContext));
        register(new UtilModule());
        register(new LogUploadRunner(platformContext));
        register(new ErrorLogInitializer(platformContext));

        // The caller's list goes to registerAll here, after ErrorLogInitializer and before
        // providerModule.
        registerAll(loggingModules);

        register(providerModule);
        register(new ConverterModule());
        register(new AnalyticsComponentRegistrar());
        register(new DependencyModule());
        register(new StorageModule());
        register(new AppModule());
        register(new PaymentModuleInstaller());
        register(new NetworkModule(platformContext));
        register(new RequestModule(platformContext));
        register(new HandlerRegistrar());
        register(new ComparatorRegistrar());

        // DefaultModules.create builds its list from the same SdkConfig, and that list is
        // registered after every module above.
        registerAll(DefaultModules.create(platformContext));

        // Runs only after all registration, since both setup methods resolve their services from
        // this locator.
        if (configureErrorLogs) {
            configureErrorLogs();
        }
        if (configureInfoLogs) {
            configureInfoLogs();
        }
    }

    private void configureErrorLogs() {
        // Each lookup casts the result of get to the requested type, so a registration of the
        // wrong type shows up as a ClassCastException here.
        ErrorLogReporter reporter = (ErrorLogReporter) get(ErrorLogReporter.class);
        ResultCallback callback = (ResultCallback) get(ResultCallback.class);
        HeaderProvider info = (HeaderProvider) get(HeaderProvider.class);
        SessionRequestBuilder builder = (SessionRequestBuilder) get(SessionRequestBuilder.class);
        JsonMapper mapper = (JsonMapper) get(JsonMapper.class);
        RequestExecutor executor = (RequestExecutor) get(RequestExecutor.class);
        ThrowableMapper throwableMapper = (ThrowableMapper) get(ThrowableMapper.class);
        DeviceInfo deviceInfo = (DeviceInfo) get(DeviceInfo.class);

        // Three separate stores are resolved under different names and passed as distinct
        // arguments, together with the shared BackupSender.
        ValueStore storage = (ValueStore) getNamed(ValueStore.class, "platformErrorLogStorage");
        BackupSender logStore = (BackupSender) get(BackupSender.class);
        ValueStore legacyA = (ValueStore) getNamed(ValueStore.class, "kibanaPlatformErrorLogStorage");
        ValueStore legacyB = (ValueStore) getNamed(ValueStore.class, "grafanaPlatformErrorLogStorage");

        // Three arguments share the ValueStore type, so swapping storage, legacyA or legacyB would
        // still compile; keep their order matching initialize's parameters.
        reporter.initialize(callback, info, builder, mapper, executor, throwableMapper, deviceInfo, storage,
                logStore, legacyA, legacyB);
    }

    private void configureInfoLogs() {
        // Mirrors configureErrorLogs with the info-log store names, but without ThrowableMapper
        // and DeviceInfo, and initializes LogUploader instead.
        LogUploader logUploader = (LogUploader) get(LogUploader.class);
        ResultCallback callback = (ResultCallback) get(ResultCallback.class);
        HeaderProvider info = (HeaderProvider) get(HeaderProvider.class);
        SessionRequestBuilder sessionRequestBuilder = (SessionRequestBuilder) get(SessionRequestBuilder.class);
        JsonMapper mapper = (JsonMapper) get(JsonMapper.class);
        RequestExecutor executor = (RequestExecutor) get(RequestExecutor.class);

        ValueStore storage = (ValueStore) getNamed(ValueStore.class, "platformInfoLogStorage");
        BackupSender logStore = (BackupSender) get(BackupSender.class);
        ValueStore legacyA = (ValueStore) getNamed(ValueStore.class, "kibanaPlatformInfoLogStorage");
        ValueStore legacyB = (ValueStore) getNamed(ValueStore.class, "grafanaPlatformInfoLogStorage");

        logUploader.initialize(callback, info, sessionRequestBuilder, mapper, executor, storage, logStore,
                legacyA, legacyB);
    }
}
