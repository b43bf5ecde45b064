/*
 * Stores batches of log lines in numbered files under a brand/environment directory and hands them
 * out again as archives. addAll appends each batch to slot 0 and, once that file passes its size
 * limit, shifts the existing slots up by one so a fresh slot 0 starts. peek takes the
 * highest-numbered existing slot, reads its lines and moves the file into the cache directory,
 * returning its new path with the lines. add and release put an archive file back into the slot
 * just above the highest occupied one, by copy or by move, and remove deletes a file by path.
 */
package app.storage;

import app.error.codes2.StorageErrorCodes;
import app.result.Result;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import logging.LogArchive;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps rotated logs as sdk.log.0 to sdk.log.9. Index 0 is the file addAll writes to, and
 * higher indices hold older content. A single lock serialises every method except remove.
 */
public final class FileLogStorage implements ValueStore {

    private static final Marker marker = new Marker(null);

    private final String logsDirectory;
    private final String cacheDirectory;
    private final String logFilePath;
    private final ReentrantLock lock;

    /**
     * Both roots get brand/environment appended with '/'; logFilePath is only a stem, and every
     * method appends '.' and a slot number to it.
     */
    public FileLogStorage(String pathToLogsDirectory, String pathToLogsCacheDirectory, String brand, String environment) {
        Intrinsics.checkNotNullParameter(pathToLogsDirectory, "pathToLogsDirectory");
        Intrinsics.checkNotNullParameter(pathToLogsCacheDirectory, "pathToLogsCacheDirectory");
        Intrinsics.checkNotNullParameter(brand, "brand");
        Intrinsics.checkNotNullParameter(environment, "environment");

        this.logsDirectory = pathToLogsDirectory + "/" + brand + "/" + environment;
        this.logFilePath = logsDirectory + "/" + "sdk.log";
        this.cacheDirectory = pathToLogsCacheDirectory + "/" + brand + "/" + environment;
        this.lock = new ReentrantLock();
    }

    /**
     * Any exception from the existence check, such as a SecurityException, counts as absent, so
     * addAll then treats slot 0 as new.
     */
    private boolean fileExists(File file) {
        try {
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Result add(String absolutePathToArchivedLogFile) {
        Intrinsics.checkNotNullParameter(absolutePathToArchivedLogFile, "absolutePathToArchivedLogFile");

        lock.lock();

        try {
            // Scans from slot 9 down and acts on the first existing slot. Example: with slots 0
            // and 1 present, i=1 is found first and the archive is copied to slot 2; with none
            // present, i reaches 0 and the copy goes to slot 0.
            for (int i = 9; i > -1; i--) {
                File file = new File(logFilePath + "." + i);
                int nextIndex = i + 1;

                if (!file.exists()) {
                    if (i != 0) {
                        continue;
                    }
                    // no rotated file exists, so the first slot is used
                    nextIndex = 0;
                }

                File sdkLogZero;
                // When slot 9 exists there is no higher slot, so the method returns an empty
                // Result without copying and the archive stays only at its source path.
                if (i == 9) {
                    return new Result(null, null);
                }
                else {
                    // The target slot is absent at scan time: every slot above the first existing
                    // one was skipped, and slot 0 is chosen only when none exist.
                    sdkLogZero = new File(logFilePath + "." + nextIndex);
                }

                File newFile = new File(absolutePathToArchivedLogFile);

                try {
                    // Overwrite is false, so an existing target raises Kotlin's
                    // FileAlreadyExistsException, an IOException, which becomes a RENAME_FAILED
                    // result; 8 * 1024 is the copy buffer size in bytes.
                    FilesKt.copyTo(newFile, sdkLogZero, false, 8 * 1024);
                } catch (Exception ex) {
                    // copyTo declares no checked exceptions, so I/O failures are picked out here
                    if (!(ex instanceof IOException)) {
                        throw ex;
                    }
                    StorageErrorCodes error = new StorageErrorCodes(StorageErrorCodes.RENAME_FAILED, "Renaming file failed");
                    return new Result(null, error);
                }

                return new Result(null, null);
            }
        } finally {
            lock.unlock();
        }

        return new Result(null, null);
    }

    @Override
    public ReadResult peek() {
        lock.lock();

        try {
            // Starting at 9 takes the highest-numbered existing slot first; only one slot is
            // archived per call.
            for (int i = 9; i > -1; i--) {
                File file = new File(logFilePath + "." + i);

                if (!file.exists()) {
                    continue;
                }

                List<String> keys = new ArrayList<>();
                // A random UUID name gives successive peeks separate files in the cache directory.
                String newFilePath = cacheDirectory + "/" + UUID.randomUUID();

                File newArchiveFile = new File(newFilePath);
                // The lines are read before the rename, under the same lock addAll uses, so no
                // append can slip in between.
                FilesKt.forEachLine(file, Charsets.UTF_8, line -> { keys.add(line); return Unit.INSTANCE; });

                // The rename below needs the cache directory to exist; mkdirs returns false when
                // it already does, which is ignored.
                new File(cacheDirectory).mkdirs();

                boolean renamed = file.renameTo(newArchiveFile);

                // On success the slot no longer exists, so the next peek finds the next-highest
                // slot.
                if (renamed) {
                    String canonicalPath = newArchiveFile.getAbsolutePath();
                    LogArchive archive = new LogArchive(canonicalPath, keys);

                    return new ReadResult(archive, null);
                } else {
                    // The lines read above are discarded and the file stays in its slot, so a
                    // later peek reads it again.
                    StorageErrorCodes error = new StorageErrorCodes(StorageErrorCodes.RENAME_FAILED, "Renaming file failed");
                    return new ReadResult(null, error);
                }
            }
        } finally {
            lock.unlock();
        }

        // No slot exists: both fields null means nothing to read, not an error.
        return new ReadResult(null, null);
    }

    @Override
    public Result remove(String absolutePathToFile) {
        Intrinsics.checkNotNullParameter(absolutePathToFile, "absolutePathToFile");

        // Takes no lock; deletion is by the given path, so it can remove a cache archive while
        // other methods hold the lock.
        File file = new File(absolutePathToFile);

        if (file.delete()) {
            return new Result(null, null);
        }

        // Fails with code 148 whenever delete returns false, including when the file is already
        // gone.
        StorageErrorCodes error = new StorageErrorCodes(148, "Failed deleting file");
        return new Result(null, error);
    }

    @Override
    public Result release(String absolutePathToArchivedLogFile) {
        Intrinsics.checkNotNullParameter(absolutePathToArchivedLogFile, "absolutePathToArchivedLogFile");

        lock.lock();

        try {
            // Uses the same slot search as add but moves the archived file instead of copying it,
            // so on success the source path no longer exists.
            for (int i = 9; i > -1; i--) {
                File file = new File(logFilePath + "." + i);
                int nextIndex = i + 1;

                if (!file.exists()) {
                    if (i != 0) {
                        continue;
                    }
                    // no rotated file exists, so the first slot is used
                    nextIndex = 0;
                }

                File sdkLogZero;
                if (i == 9) {
                    return new Result(null, null);
                }
                else {
                    sdkLogZero = new File(logFilePath + "." + nextIndex);
                }

                File newFile = new File(absolutePathToArchivedLogFile);

                // Same slot choice as add, so the target slot is absent at scan time; a failed
                // move leaves the archive at its source path.
                boolean renamed = newFile.renameTo(sdkLogZero);
                if (renamed) {
                    return new Result(null, null);
                }
                else {
                    StorageErrorCodes error = new StorageErrorCodes(StorageErrorCodes.RENAME_FAILED, "Renaming file failed");
                    return new Result(null, error);
                }
            }
        } finally {
            lock.unlock();
        }

        return new Result(null, null);
    }

    @Override
    public Result addAll(List logs) {
        Intrinsics.checkNotNullParameter(logs, "logs");

        lock.lock();

        try {
            // Creates the logs directory on first use; the result is ignored because it is false
            // when the directory already exists.
            new File(logsDirectory).mkdirs();

            File sdkLogZero = new File(logFilePath + ".0");

            // Rotation starts only when slot 0 exists and is strictly longer than 8000 bytes, so
            // one batch can take it past that size before the next call rotates.
            if (fileExists(sdkLogZero) && sdkLogZero.length() > /* 8KB */ 8000) {
                // Shifts from the top down so each rename lands on a slot just vacated. Example:
                // with slots 0 and 1 present, i=2 moves 1 to 2, then i=1 moves 0 to 1, leaving
                // slot 0 free. A failed rename returns an error with the slots moved so far left
                // where they are.
                for (int i = 9; i > 0; i--) {
                    File fileOne = new File(logFilePath + "." + i);
                    File fileTwo = new File(logFilePath + "." + (i - 1));

                    if (fileExists(fileTwo)) {
                        boolean renamed = fileTwo.renameTo(fileOne);
                        if (!renamed) {
                            StorageErrorCodes error = new StorageErrorCodes(StorageErrorCodes.RENAME_FAILED, "Renaming file failed");
                            return new Result(null, error);
                        }
                    }
                }
            }

            // After a rotation slot 0 has been renamed away, so this branch starts a new file.
            if (!fileExists(sdkLogZero)) {
                // Joins the entries with newlines, adds a final newline and encodes as UTF-8;
                // limit -1 means no truncation, so the '...' marker is not used. For entries [a,
                // b] the bytes are "a\nb\n".
                byte[] bytes = (CollectionsKt.joinToString(logs, "\n", "", "", -1, "...", null) + "\n").getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                FilesKt.writeBytes(sdkLogZero, bytes);
            }
            else {
                byte[] bytes = (CollectionsKt.joinToString(logs, "\n", "", "", -1, "...", null) + "\n").getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                // Appending keeps earlier batches in slot 0 until the next rotation.
                FilesKt.appendBytes(sdkLogZero, bytes);
            }

            return new Result(null, null);

        } finally {
            lock.unlock();
        }
    }

    private static final class Marker {
        public Marker(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Marker() {}
    }
}
