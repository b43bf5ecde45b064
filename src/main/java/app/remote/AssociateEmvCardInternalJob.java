/*
 * Sends the given string to the analytics logger and then reports a failure.
 */
package app.remote;

import app.analytics.AnalyticsLogger;
import app.config3.FeatureFlags;
import app.device.DeviceInfo;
import app.googlepay.PurchaseJob;
import app.result.Result;
import app.result.ResultFactory;
import app.ticketing.errors.AbtError;

public class AssociateEmvCardInternalJob {
    private final FeatureFlags connectivity;
    private final PurchaseJob cardRepository;
    private final DeviceInfo taskScheduler;
    private final AnalyticsLogger analyticsLogger;

    public AssociateEmvCardInternalJob(FeatureFlags connectivity, PurchaseJob cardRepository, DeviceInfo taskScheduler, AnalyticsLogger analyticsLogger) {
        this.connectivity = connectivity;
        this.cardRepository = cardRepository;
        this.taskScheduler = taskScheduler;
        this.analyticsLogger = analyticsLogger;
    }

    /**
     * The result never depends on the input: every call logs it and returns a failed Result built
     * from AbtError.ERROR_CODE_123 and the string abt.
     */
    public Result associateCard(String sync) {
        this.analyticsLogger.track(sync);
        return ResultFactory.failure(new AbtError(AbtError.ERROR_CODE_123), "abt");
    }
}
