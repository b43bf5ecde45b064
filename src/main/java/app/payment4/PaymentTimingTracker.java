/*
 * Times a payment from start() to reportTransaction() using NanoClock.elapsedNanos and queues one
 * "PaymentTransactionTime" log entry through LogUploader. The entry holds the time in
 * milliseconds, success or failure, payment mode, request id, the backend time when present, the
 * lower-case network type and the endpoint. start must come first, and each start allows at most
 * one report.
 */
package app.payment4;

import app.logging.LogUploader;
import app.net.NetworkStatusProvider;
import app.result.Result;
import time.NanoClock;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PaymentTimingTracker {

    private final LogUploader analytics;
    private final NanoClock clock;
    private final NetworkStatusProvider networkInfo;

    /**
     * Zero means no timing is running. start sets it and a report clears it.
     */
    private long startTime;

    public PaymentTimingTracker(final LogUploader analytics,
                                final NanoClock clock,
                                final NetworkStatusProvider networkInfo) {

        this.analytics = analytics;
        this.clock = clock;
        this.networkInfo = networkInfo;
    }

    public void start() {

        this.startTime = this.clock.elapsedNanos();
    }

    public void reportTransaction(final Result result,
                                  final String paymentMode,
                                  final String requestId,
                                  final String endpoint) {

        // With no start, or with a start already used by an earlier report, nothing is logged.
        if (this.startTime == 0) {
            return;
        }

        // For example, a start at 5,000,000,000 ns and a report at 6,250,000,000 ns give diff
        // 1,250,000,000 ns, which is logged as totalPaymentTime=1250.
        final long diff = this.clock.elapsedNanos() - this.startTime;

        String log = String.format(
                "totalPaymentTime=%d; result=%s; paymentMode=%s; requestId=%s",
                TimeUnit.NANOSECONDS.toMillis(diff),
                (result.isFailure() ? "failure" : "success"),
                paymentMode,
                requestId);

        if (result.getBackendTime() != null) {

            log += "; totalBackendTime=" + result.getBackendTime();
        }

        // Locale.ROOT keeps the lower-casing independent of the device language.
        log += String.format(
                "; networkType=%s",
                this.networkInfo.currentType().toString().toLowerCase(Locale.ROOT));

        log += String.format(
                "; endpoint=%s",
                endpoint);

        this.analytics.enqueueLog("PaymentTransactionTime", log);

        // Clearing the start makes a second report for the same start return early at the zero
        // check.
        this.startTime = 0;
    }
}
