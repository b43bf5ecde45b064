/*
 * Google Play services client for the client telemetry API. The static block builds the Api spec
 * from a new ClientKey and a TelemetryClientBuilder, and each constructor passes it to GoogleApi.
 * log wraps a TelemetryData in a TaskApiCall whose body is a TelemetryAcceptor and returns the
 * resulting Task.
 */
package app.telemetry;

import android.content.Context;

import app.telemetry.features.TelemetryFeatures;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.tasks.Task;

public final class TelemetryClient extends GoogleApi implements TelemetryLoggingClient {
    /**
     * Flags value that TelemetryAcceptor reads.
     */
    public static final int NO_FLAGS = 0;
    private static final Api.ClientKey clientKey;
    private static final Api.AbstractClientBuilder callbacks;
    private static final Api apiSpec;

    public TelemetryClient(final Context context, final TelemetryLoggingOptions settings) {
        super(context, TelemetryClient.apiSpec, settings, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Task log(final TelemetryData request) {
        final TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.setFeatures(TelemetryFeatures.FEATURES);
        // Features missing on the device are not resolved automatically for this call.
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new TelemetryAcceptor(request));
        return this.c(builder.build());
    }

    static {
        clientKey = new Api.ClientKey();
        callbacks = new TelemetryClientBuilder();
        // The Api takes the name, the client builder and the key created just above, so both of
        // those must be set first.
        apiSpec = new Api("ClientTelemetry.API", TelemetryClient.callbacks, TelemetryClient.clientKey);
    }
}
