/*
 * A subclass supplies one provide method per service, and configure binds each of them lazily into
 * the locator. There are fifteen bindings keyed by type and six ValueStore bindings keyed by name.
 * Every provide method receives the locator it was bound into, so it can fetch its own
 * dependencies at lookup time.
 */
package app.di;

import app.storage.SessionStorage;
import events.EventSink;
import app.device.DeviceInfoSource;
import app.net.HttpClient;
import app.net.NetworkStatusProvider;
import app.storage.ConfigService;
import app.storage.FileStore2;
import app.storage.SecureStorage;
import app.storage.ValueReader;
import app.storage.ValueStore;
import app.storage.ValueWriter;
import location.LocationProvider;
import threading.ResultCallback;
import app.device.AppInfo;
import app.device.DeviceInfo;
import events.Dispatcher;

/**
 * Registers what the provide methods supply. Nothing is built at registration: each lookup calls
 * its provide method with this locator, so a provider reads its dependencies when first asked and
 * decides itself whether to keep the instance.
 */
public abstract class ProviderModule implements ComponentModule {

    /**
     * Overriding configure replaces ComponentModule's default sequence. As a result, install,
     * register, registerComponents and registerHandlers are never called for this module unless a
     * subclass calls them itself.
     */
    @Override
    public void configure(ServiceLocator locator) {
        // The locator keeps each supplier wrapped in a Lazy and calls it on every get. A provider
        // can therefore use any service bound by the time of that lookup, including ones
        // registered after this module or held by a parent locator. Binding the same type again in
        // this locator replaces the entry.
        locator.provide(ResultCallback.class, () -> provideCallHandler(locator));
        locator.provide(SecureStorage.class, () -> provideSecureStorage(locator));
        // FileStore2 comes from provideRepository; UpdateService, for one, writes the token file
        // through this type.
        locator.provide(FileStore2.class, () -> provideRepository(locator));
        locator.provide(ConfigService.class, () -> provideServiceFactory(locator));
        locator.provide(Dispatcher.class, () -> provideDispatcher(locator));
        locator.provide(LocationProvider.class, () -> provideLocationProvider(locator));
        locator.provide(HttpClient.class, () -> provideHttpClient(locator));
        locator.provide(DeviceInfoSource.class, () -> provideDeviceInfoSource(locator));
        locator.provide(SessionStorage.class, () -> provideSessionStorage(locator));
        locator.provide(EventSink.class, () -> provideEventSink(locator));
        locator.provide(NetworkStatusProvider.class, () -> provideNetworkState(locator));
        locator.provide(ValueReader.class, () -> provideValueReader(locator));
        locator.provide(AppInfo.class, () -> provideAppInfo(locator));
        locator.provide(DeviceInfo.class, () -> provideDeviceInfo(locator));
        locator.provide(ValueWriter.class, () -> provideValueWriter(locator));
        // AppServicesModule looks the log stores up by these names.
        locator.provideNamed(ValueStore.class, "platformErrorLogStorage", () -> provideErrorLogs(locator));
        // All six stores share the ValueStore type, but getNamed looks up by name alone. The
        // string is the only thing that selects a store, and a later binding under the same name
        // replaces this one.
        locator.provideNamed(ValueStore.class, "kibanaPlatformErrorLogStorage", () -> provideKibanaErrorLogs(locator));
        locator.provideNamed(ValueStore.class, "grafanaPlatformErrorLogStorage", () -> provideGrafanaErrorLogs(locator));
        locator.provideNamed(ValueStore.class, "platformInfoLogStorage", () -> provideInfoLogs(locator));
        locator.provideNamed(ValueStore.class, "kibanaPlatformInfoLogStorage", () -> provideKibanaInfoLogs(locator));
        locator.provideNamed(ValueStore.class, "grafanaPlatformInfoLogStorage", () -> provideGrafanaInfoLogs(locator));
    }

    /**
     * If a provider builds a new object on each call, every lookup gets a fresh instance. If it
     * returns a field it keeps, all lookups share one.
     */
    protected abstract ResultCallback provideCallHandler(ServiceLocator locator);

    protected abstract SecureStorage provideSecureStorage(ServiceLocator locator);

    protected abstract FileStore2 provideRepository(ServiceLocator locator);

    protected abstract ConfigService provideServiceFactory(ServiceLocator locator);

    protected abstract Dispatcher provideDispatcher(ServiceLocator locator);

    protected abstract LocationProvider provideLocationProvider(ServiceLocator locator);

    protected abstract HttpClient provideHttpClient(ServiceLocator locator);

    protected abstract DeviceInfoSource provideDeviceInfoSource(ServiceLocator locator);

    protected abstract SessionStorage provideSessionStorage(ServiceLocator locator);

    protected abstract EventSink provideEventSink(ServiceLocator locator);

    protected abstract NetworkStatusProvider provideNetworkState(ServiceLocator locator);

    protected abstract ValueReader provideValueReader(ServiceLocator locator);

    protected abstract AppInfo provideAppInfo(ServiceLocator locator);

    protected abstract DeviceInfo provideDeviceInfo(ServiceLocator locator);

    protected abstract ValueWriter provideValueWriter(ServiceLocator locator);

    /**
     * These three providers supply the error-log stores, one plain and two named for the kibana
     * and grafana outputs.
     */
    protected abstract ValueStore provideErrorLogs(ServiceLocator locator);

    protected abstract ValueStore provideKibanaErrorLogs(ServiceLocator locator);

    protected abstract ValueStore provideGrafanaErrorLogs(ServiceLocator locator);

    /**
     * These three supply the matching info-log stores, under the info names bound above.
     */
    protected abstract ValueStore provideInfoLogs(ServiceLocator locator);

    protected abstract ValueStore provideKibanaInfoLogs(ServiceLocator locator);

    protected abstract ValueStore provideGrafanaInfoLogs(ServiceLocator locator);
}
