package app.storage;

/**
 * Files kept per folder (a StoragePaths name). A file that is not there reads as a success with a
 * null value; only a failing read is an error.
 */
public interface FileStore2 {

    StorageResult read(String folder, String fileName);

    StorageResult write(String folder, String fileName, byte[] data);

    /**
     * Deleting a file that is not there succeeds.
     */
    StorageResult delete(String folder, String fileName);

    /**
     * The Date the file was last written; a missing file is an error.
     */
    StorageResult readDate(String folder, String fileName);

    /**
     * Boolean.TRUE when the file is there.
     */
    StorageResult fileExists(String folder, String fileName);

    /**
     * Deletes every file in the folder.
     */
    StorageResult removeTicket(String folder);

    default StorageResult readBytes(String folder, String fileName) {
        return read(folder, fileName);
    }

    default StorageResult readFile(String folder, String fileName) {
        return read(folder, fileName);
    }

    default StorageResult writeBytes(String folder, String fileName, byte[] data) {
        return write(folder, fileName, data);
    }

    default StorageResult deleteFile(String folder, String fileName) {
        return delete(folder, fileName);
    }

    default StorageResult removeFile(String folder, String fileName) {
        return delete(folder, fileName);
    }
}
