package app.storage;

import crypto.StringObfuscator;

import java.io.File;
import java.util.Date;

/**
 * Keeps each namespace in a folder of its own under the Justride directory. Folder and file names
 * are obfuscated on disk.
 */
public class NamespacedFileStore {
    private final FileStore fileStore;
    private final StringObfuscator obfuscator;
    private final String rootPath;

    NamespacedFileStore(FileStore fileStore, StringObfuscator stringObfuscator, String pathToJustrideDirectory) {
        this.fileStore = fileStore;
        this.obfuscator = stringObfuscator;
        this.rootPath = pathToJustrideDirectory;
    }

    private String folderPath(String namespace) {
        return new File(rootPath, obfuscator.obfuscate(namespace)).getPath();
    }

    private String filePath(String namespace, String key) {
        return new File(folderPath(namespace), obfuscator.obfuscate(key)).getPath();
    }

    public boolean exists(String namespace, String key) {
        return fileStore.exists2(filePath(namespace, key));
    }

    public void delete(String namespace, String key) throws StorageException {
        fileStore.delete(filePath(namespace, key));
    }

    /**
     * Passes the folder path, not a file path, so the files of the whole namespace are removed in
     * one call.
     */
    public void deleteAll(String namespace) throws StorageException {
        fileStore.deleteChildren(folderPath(namespace));
    }

    /**
     * Null when the file is not there.
     */
    public byte[] read(String namespace, String key) throws StorageException {
        return fileStore.read(filePath(namespace, key));
    }

    public Date lastModified(String namespace, String key) throws StorageException {
        return fileStore.lastModified(filePath(namespace, key));
    }

    public void write(String namespace, String key, byte[] data) throws StorageException {
        fileStore.write(filePath(namespace, key), data);
    }
}
