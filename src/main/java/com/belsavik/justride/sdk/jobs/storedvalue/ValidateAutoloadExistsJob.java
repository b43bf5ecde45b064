/*
 * Confirms that an autoload id belongs to an account by fetching all of the account's autoloads
 * and scanning them for a matching id. It returns the matched AutoloadInternal, or an
 * AutoloadsError when there is no match. Fetch failures are passed through or wrapped the same way
 * UpdateAutoloadUseCase handles its own.
 */
package com.belsavik.justride.sdk.jobs.storedvalue;

import com.belsavik.justride.sdk.error.Error;
import com.belsavik.justride.sdk.error.storedvalue.AutoloadsError;
import com.belsavik.justride.sdk.internal.models.storedvalue.AutoloadInternal;
import com.belsavik.justride.sdk.internal.models.storedvalue.AutoloadInternalList;
import com.belsavik.justride.sdk.jobs.JobResult;
import com.belsavik.justride.sdk.jobs.network.aeg.AutoloadsHttpJobs;

import javax.annotation.Nonnull;

/**
 * Utility job to return if or not an autoload exists given the Id.
 * If the autoload exists, it is returned
 * If an autoload is not found, then a validation error is returned.
 * If a network error occurs, a network error is returned.
 */
public class ValidateAutoloadExistsJob {
    @Nonnull
    private final AutoloadsHttpJobs autoloadsHttpJobs;

    public ValidateAutoloadExistsJob(
        @Nonnull final AutoloadsHttpJobs autoloadsHttpJobs
    ) {
        this.autoloadsHttpJobs = autoloadsHttpJobs;
    }

    @Nonnull
    public JobResult<AutoloadInternal> validateAutoloadExists (
            @Nonnull String accountId,
            @Nonnull String autoloadId)
    {
        // Each check makes a full list request; there is no single-item lookup or cache here.
        final JobResult<AutoloadInternalList> autoloadQueryResult = autoloadsHttpJobs.getAutoloads(accountId);

        if (autoloadQueryResult.hasFailed()) {
            return notifyErrorNetworkError(autoloadQueryResult.getFailure());
        }

        AutoloadInternal autoload = null;
        // A linear scan that stops at the first id match, so duplicate ids resolve to whichever
        // comes first in the returned list.
        for (AutoloadInternal eachAutoload : autoloadQueryResult.getSuccess().getAutoloads()) {
            if (eachAutoload.getSvaAutoloadId().equals(autoloadId)) {
                autoload = eachAutoload;
                break;
            }
        }
        // If the autoload isn't found, return an error
        if (autoload == null) {
            // An empty list or no match gives code 108 with no cause.
            return notifyError(108);
        }

        return new JobResult<>(autoload, null);
    }

    /**
     * Errors already in the autoloads domain are returned unchanged; any other error becomes code
     * 200 with the original kept as cause.
     */
    @Nonnull
    private JobResult<AutoloadInternal> notifyErrorNetworkError(
            @Nonnull final Error error
    ) {
        if (error.getDomain().equals("stored_value.autoloads")) {
            return new JobResult<>(null, error);
        }
        final AutoloadsError returnError = new AutoloadsError(
                200,
                "Underlying network error.",
                error
        );
        return new JobResult<>(null, returnError);
    }

    /**
     * Builds a validation failure that carries only a code and the fixed help message.
     */
    @Nonnull
    private JobResult<AutoloadInternal> notifyError(
            @Nonnull final Integer errorCode
    ) {
        final AutoloadsError returnError = new AutoloadsError(
                errorCode,
                "See the 'Handling Errors from the SDK' page " +
                        "(https://help.example/wiki/errors) for information about this error.",
                null
        );
        return new JobResult<>(null, returnError);
    }
}
