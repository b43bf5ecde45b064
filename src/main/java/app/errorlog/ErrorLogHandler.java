package app.errorlog;

import app.result.Result;

import app.config3.FeatureFlags;
import app.core.BaseError;
import app.error.LoggingError;

public class ErrorLogHandler {
    private final FeatureFlags settings;
    private final ErrorLogReporter reporter;

    public ErrorLogHandler(FeatureFlags settings, ErrorLogReporter reporter) {
        this.settings = settings;
        this.reporter = reporter;
    }

    /**
     * Without retail access this returns a LoggingError and nothing is logged. Otherwise it
     * reports success at once, before the reporter has sent the error.
     */
    public Result submit(BaseError error) {
        if (!settings.supportsRetailAccess()) {
            LoggingError loggingError = new LoggingError(LoggingError.LOGGING_CODE);
            return new Result(null, loggingError);
        }
        reporter.logAppError(error);
        return new Result(null, null);
    }
}
