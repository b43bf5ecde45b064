/*
 * Deletes cache files older than one day from a fixed directory and reports the run as a Result.
 */
package app.analytics;

import app.files.CacheFiles;
import app.result.Result;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class CacheCleaner {
    private final File cacheDirectory;

    public CacheCleaner(File cacheDirectory) {
        Intrinsics.checkNotNullParameter(cacheDirectory, "cacheDirectory");
        this.cacheDirectory = cacheDirectory;
    }

    public final Result clearStaleEntries() {
        // 86400000 ms is 24 × 60 × 60 × 1000, one day, so the cutoff is this moment minus 24
        // hours.
        long cutoff = System.currentTimeMillis() - 86400000;
        CacheFiles.deleteOlderThan(this.cacheDirectory, cutoff);
        // Both Result fields are null whatever deleteOlderThan did.
        return new Result(null, null);
    }
}
