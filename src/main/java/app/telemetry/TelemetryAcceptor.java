/*
 * Holds one TelemetryData and, when run as a remote call, sends it through the connected client's
 * TelemetryService, then completes the task that TelemetryClient.log returned.
 */
package app.telemetry;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TelemetryAcceptor implements RemoteCall {

    public final TelemetryData request;

    public TelemetryAcceptor(TelemetryData telemetryRequest) {
        this.request = telemetryRequest;
    }

    @Override
    public final void accept(final Object client, final Object taskCompletionSource) {
        // The client must be a TelemetryServiceClient whose service is a TelemetryService;
        // otherwise the casts throw ClassCastException.
        final TelemetryService recordClient = (TelemetryService) ((TelemetryServiceClient) client).getService();
        final int flags = TelemetryClient.NO_FLAGS;
        recordClient.logTelemetry(this.request);
        ((TaskCompletionSource) taskCompletionSource).c(null);
    }
}
