/*
 * Reads and refreshes the device location through the system LocationManager, gated by a
 * constructor flag and by the service being present. getLastLocation picks the best enabled
 * provider for high accuracy at low power and converts that provider's cached fix into a
 * GeoLocation, returning null as soon as any step fails. requestUpdate picks the provider the same
 * way and asks for one fresh fix. On API 30 and later it uses getCurrentLocation with a lazily
 * created single-thread executor and callback; before that it uses requestSingleUpdate with an
 * empty listener on the main looper.
 */
package location;

import kotlin.Lazy;
import kotlin.LazyKt;

import geo.GeoLocation;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * [SystemLocationProvider] provides the device location through the system
 * [LocationManager]
 */
public final class SystemLocationProvider implements LocationProvider {

    private final boolean enabled;

    private final LocationManager locationManager;

    /**
     * These are created on first use, so only the helpers that the running API level needs are
     * ever built.
     */
    private final Lazy<NoOpLocationListener> listener;
    private final Lazy<ExecutorService> executor;
    private final Lazy<Consumer<Location>> callback;

    public SystemLocationProvider(Context context, boolean enabled) {
        this.enabled = enabled;
        // This is null when the service is unavailable, and isAvailable then makes both public
        // methods do nothing.
        this.locationManager = (LocationManager) ContextCompat.getSystemService(context, LocationManager.class);
        listener = LazyKt.lazy(() -> createListener());
        executor = LazyKt.lazy(() -> createExecutor());
        callback = LazyKt.lazy(() -> createCallback());
    }

    private boolean isAvailable() {
        return enabled && locationManager != null;

    }

    private Consumer<Location> getCallback() {
        return callback.getValue();
    }

    private ExecutorService getExecutor() {
        return executor.getValue();
    }

    private NoOpLocationListener getListener() {
        return listener.getValue();
    }

    /**
     * Passing true limits the choice to enabled providers, so this returns null when none is
     * turned on.
     */
    private String bestProvider() {
        if (this.locationManager != null) {
            return this.locationManager.getBestProvider(createCriteria(), true);
        }
        return null;
    }

    private Criteria createCriteria() {
        Criteria criteria = new Criteria();
        criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }

    private static Consumer<Location> createCallback() {
        return location -> handleLocation(location);
    }

    private static void handleLocation(Location location) {
    }

    private static ExecutorService createExecutor() {
        return Executors.newSingleThreadExecutor();
    }

    private static NoOpLocationListener createListener() {
        return new NoOpLocationListener();
    }

    /**
     * Copies latitude, longitude, accuracy in metres and fix time in epoch milliseconds, as the
     * platform Location reports them.
     */
    private GeoLocation toLocationFix(Location location) {
        return new GeoLocation(
                location.getLatitude(),
                location.getLongitude(),
                location.getAccuracy(),
                location.getTime());
    }

    @Override
    public GeoLocation getLastLocation() {
        if (!isAvailable()) return null;

        String provider = bestProvider();

        if (provider == null) return null;

        Location location = null;
        if (this.locationManager != null) {
            location = this.locationManager.getLastKnownLocation(provider);
        }

        if (location != null) {
            return toLocationFix(location);
        } else {
            return null;
        }
    }

    @Override
    public void requestUpdate() {
        if (!isAvailable()) return;

        String provider = bestProvider();

        if (provider == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (this.locationManager != null) {
                // With a null cancellation signal the request cannot be cancelled, and the single
                // fix goes to the callback on the executor thread.
                this.locationManager.getCurrentLocation(
                        provider,
                        null,
                        getExecutor(),
                        getCallback());
            }
        } else {
            //noinspection MissingPermission
            if (this.locationManager != null) {
                // The platform calls the listener back with the single fix on the main looper.
                this.locationManager.requestSingleUpdate(
                        provider,
                        getListener(),
                        Looper.getMainLooper());
            }
        }
    }
}
