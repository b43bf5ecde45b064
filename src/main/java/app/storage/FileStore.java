/*
 * Reads, writes, lists and deletes files at absolute path strings, wrapping any IOException or
 * SecurityException in a StorageException. Every public method first calls the migration runner's
 * ensureMigrated, so no file access happens before that call returns. Reads, writes, deletes and
 * listings go through AtomicFile objects from the injected factory. Existence and timestamp checks
 * use plain java.io.File.
 */
package app.storage;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FileStore {
    private final MigrationRunner guard;

    private final AtomicFile.Factory fileFactory;

    FileStore(AtomicFile.Factory factory, MigrationRunner migrationRunner) {
        this.fileFactory = factory;
        this.guard = migrationRunner;
    }

    private AtomicFile fileAt(String str) {
        AtomicFile file = this.fileFactory.create(new File(str));
        return file;
    }

    private File childFile(String str, String str2) {
        File file = new File(str, str2);
        return file;
    }

    public boolean exists2(String str) {
        this.guard.ensureMigrated();
        return new File(str).exists();
    }

    public void delete(String str) throws StorageException {
        this.guard.ensureMigrated();
        AtomicFile atomicFileFileAt = fileAt(str);
        try {
            // AtomicFile does not declare IOException, but may still throw it
            if (false) {
                throw (IOException) null;
            }
            // A false return from AtomicFile.delete is turned into an exception, so callers never
            // see a silent failed delete.
            if (!atomicFileFileAt.delete()) {
                throw new StorageException(String.format("Couldn't delete file %s.", str));
            }
        } catch (IOException | SecurityException e) {
            throw new StorageException("Failed deleting file", e);
        }
    }

    public void deleteChildren(String str) throws StorageException {
        this.guard.ensureMigrated();
        // list returns bare child names, so each one is joined back onto the directory path before
        // delete is called. The first failing delete ends the loop, and later children stay on
        // disk.
        Iterator it = list(str).iterator();
        while (it.hasNext()) {
            delete(childFile(str, (String) it.next()).getAbsolutePath());
        }
    }

    public byte[] read(String str) throws StorageException {
        this.guard.ensureMigrated();
        AtomicFile atomicFileFileAt = fileAt(str);
        try {
            // AtomicFile does not declare IOException, but may still throw it
            if (false) {
                throw (IOException) null;
            }
            byte[] bArrReadBytes = atomicFileFileAt.readBytes();
            return bArrReadBytes;
        } catch (IOException | SecurityException e) {
            throw new StorageException("Failed reading file", e);
        }
    }

    public Date lastModified(String str) throws StorageException {
        this.guard.ensureMigrated();
        File file = new File(str);
        try {
            // File.lastModified returns 0 for a missing file, which would become a 1970 Date, so a
            // missing file is reported as an error instead.
            if (!file.exists()) {
                throw new StorageException("File does not exist");
            }
            Date date = new Date(file.lastModified());
            return date;
        } catch (SecurityException e) {
            throw new StorageException("Failed to get file data", e);
        }
    }

    public List<String> list(String str) throws StorageException {
        this.guard.ensureMigrated();
        File file = new File(str);
        AtomicFile atomicFileCreate = this.fileFactory.create(file);
        // A missing directory gives an empty mutable list rather than an exception, which lets
        // deleteChildren run on a directory that does not exist yet.
        if (!atomicFileCreate.exists()) {
            return new LinkedList();
        }
        try {
            List<String> list = atomicFileCreate.list();
            return list;
        } catch (IOException | SecurityException e) {
            throw new StorageException("Failed listing files in directory", e);
        }
    }

    public void write(String str, byte[] bArr) throws StorageException {
        this.guard.ensureMigrated();
        AtomicFile atomicFileFileAt = fileAt(str);
        try {
            // AtomicFile does not declare IOException, but may still throw it
            if (false) {
                throw (IOException) null;
            }
            atomicFileFileAt.writeBytes(bArr);
        } catch (IOException | SecurityException e) {
            throw new StorageException("Failed writing to file", e);
        }
    }
}
