/*
 * Wraps one target path for existence checks, directory listing, reading and whole-file
 * replacement. A write stages the bytes in a new UUID-named file inside a separate temporary
 * directory, creates both parent directories as needed, then renames the staged file onto the
 * target. Factory fixes the temporary directory once, so every AtomicFile it creates stages its
 * writes in the same place.
 */
package app.storage;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * AtomicFile tries to write in an atomic-like manner. It is not actually atomic,
 * but the data is first written to a temporary file that is then renamed over the
 * target, which makes it very likely that either the write operation will succeed
 * or the target file will not be modified
 */
public final class AtomicFile {

    /**
     * File.renameTo may fail when moving across filesystems, so writeBytes reports a rename
     * failure if this directory and the target are not on the same one.
     */
    private final File tempDirectory;
    private final File baseFile;

    public AtomicFile(File baseFile, File temporaryFileDirectory) {
        this.baseFile = baseFile;
        this.tempDirectory = temporaryFileDirectory;
    }

    /**
     * Only builds the path; the staged file is created by the write in writeBytes. A random UUID
     * name keeps concurrent writes from sharing a staging file.
     */
    private File createTempFile() {
        final String name = UUID.randomUUID().toString();
        return new File(tempDirectory.getPath(), name);
    }

    /**
     * Also reports success when the target was already absent, so deleting twice returns true both
     * times.
     */
    public boolean delete() {
        return baseFile.delete() || !baseFile.exists();
    }

    public boolean exists() {
        return baseFile.exists();
    }

    /**
     * Returns bare entry names, not paths, in whatever order File.listFiles gives; an empty
     * directory yields an empty list.
     */
    public List<String> list() throws IOException {
        if (baseFile.exists() == false) {
            throw new IOException("Cannot list files for a file which does not exist: " + baseFile.getPath());
        }

        if (baseFile.isDirectory() == false) {
            throw new IOException("Cannot list files for a file which is not a directory: " + baseFile.getPath());
        }

        final File[] files = baseFile.listFiles();
        if (files == null) {
            throw new IOException("Received a null list of files from " + baseFile.getPath());
        }

        final List<String> fileNames = new ArrayList<>(files.length);
        for (File file : files) {
            fileNames.add(file.getName());
        }
        return fileNames;
    }

    public byte[] readBytes() throws IOException {
        if (baseFile.isDirectory()) {
            throw new IOException("Cannot read a directory: " + baseFile.getPath());
        }

        // A missing target is not an error: callers get null and must check for it.
        if (!baseFile.exists()) {
            return null;
        }

        return FilesKt.readBytes(baseFile);
    }

    public void writeBytes(byte[] byteArray) throws IOException {
        Intrinsics.checkNotNullParameter(byteArray, "byteArray");

        if (baseFile.isDirectory()) {
            throw new IOException("Cannot write to a directory: " + baseFile.getPath());
        }

        final File tempFile = createTempFile();
        final File tempFileDirectory = tempFile.getParentFile();
        final File databaseDirectory = baseFile.getParentFile();

        if (tempFileDirectory == null) {
            throw new IOException("File does not name a parent: " + tempFile.getPath());
        }

        if (databaseDirectory == null) {
            throw new IOException("File does not name a parent: " + baseFile.getPath());
        }

        // mkdirs returns false both on failure and when the directory already exists, so the
        // exists check tells the two apart.
        if (!tempFileDirectory.mkdirs() && !tempFileDirectory.exists()) {
            throw new IOException("Failed creating directory: " + tempFileDirectory.getPath());
        }

        if (!databaseDirectory.mkdirs() && !databaseDirectory.exists()) {
            throw new IOException("Failed creating directory: " + databaseDirectory.getPath());
        }

        FilesKt.writeBytes(tempFile, byteArray);
        // The rename is the only step that touches the target, so any failure before it leaves the
        // old content in place; on a failed rename the staged copy is deleted before throwing.
        if (!tempFile.renameTo(baseFile)) {
            tempFile.delete();
            throw new IOException("Failed renaming " + tempFile.getPath() + " to " + baseFile.getPath());
        }
    }

    public static final class Factory {

        private final File tempDirectory;

        public Factory(File temporaryFileDirectory) {
            Intrinsics.checkNotNullParameter(temporaryFileDirectory, "temporaryFileDirectory");

            this.tempDirectory = temporaryFileDirectory;
        }

        public AtomicFile create(File baseFile) {
            Intrinsics.checkNotNullParameter(baseFile, "baseFile");
            return new AtomicFile(baseFile, this.tempDirectory);
        }
    }
}
