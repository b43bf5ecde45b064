/*
 * Converts the internal autoload model into the public Autoload model. The id, threshold and
 * amount pass straight through. The status and deactivation-reason strings map to enums, with an
 * unknown fallback. The four timestamps become dates through the injected SafeConversionUtils.
 */
package com.belsavik.justride.sdk.jobs.storedvalue;

import com.belsavik.justride.sdk.helpers.SafeConversionUtils;
import com.belsavik.justride.sdk.internal.models.storedvalue.AutoloadInternal;
import com.belsavik.justride.sdk.models.storedvalue.Autoload;
import com.belsavik.justride.sdk.models.storedvalue.AutoloadDeactivationReason;
import com.belsavik.justride.sdk.models.storedvalue.AutoloadStatus;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

class AutoloadFactory {

    /**
     * The only state the factory holds is this converter, which every timestamp field goes
     * through.
     */
    @Nonnull
    private final SafeConversionUtils safeConversionUtils;

    AutoloadFactory(@Nonnull final SafeConversionUtils safeConversionUtils) {
        this.safeConversionUtils = safeConversionUtils;
    }

    @Nullable
    Autoload create(@Nullable final AutoloadInternal autoload) {
        // A null input yields null rather than an empty Autoload, so callers must treat the result
        // as optional.
        if (autoload == null) {
            return null;
        }
        return new Autoload(
                autoload.getSvaAutoloadId(),
                autoload.getThreshold(),
                autoload.getAmount(),
                AutoloadStatus.valueOfOrUnknown(autoload.getStatus()),
                safeConversionUtils.getSafeDateFromTimestamp(autoload.getLastChargedAt()),
                safeConversionUtils.getSafeDateFromTimestamp(autoload.getCreatedAt()),
                safeConversionUtils.getSafeDateFromTimestamp(autoload.getUpdatedAt()),
                safeConversionUtils.getSafeDateFromTimestamp(autoload.getDeactivatedAt()),
                AutoloadDeactivationReason.valueOfOrUnknown(autoload.getDeactivationReason()));
    }
}
