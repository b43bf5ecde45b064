/*
 * Forwards analytics calls to the I0_2 instance given at construction, passing each argument
 * through unchanged; the bridge holds no other state.
 */
package app.analytics3;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.I0_2;

public class AnalyticsBridge {

    private final I0_2 measurement;

    public AnalyticsBridge(
            I0_2 measurement
    ) {
        this.measurement = measurement;
    }

    public void logEvent(
            String name,
            String params,
            Bundle extras
    ) {
        measurement.B(
                name,
                params,
                extras
        );
    }

    public void setUserProperty(
            String name,
            String value,
            Object extra
    ) {
        // Every call through this bridge passes true as the fourth argument, so callers cannot
        // choose it.
        measurement.v(
                name,
                value,
                extra,
                true
        );
    }
}
