package app.files;

import java.io.File;

public final class CacheFiles {

    private CacheFiles() {
    }

    /**
     * Deletes the files directly in directory that were last changed before cutoff (epoch
     * milliseconds), such as temp files left by writes that failed.
     */
    public static void deleteOlderThan(File directory, long cutoff) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.lastModified() < cutoff) {
                file.delete();
            }
        }
    }
}
