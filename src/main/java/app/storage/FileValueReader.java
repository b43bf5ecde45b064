package app.storage;

import app.result.Result;
import app.util.ThrowableMapper;

/**
 * ValueReader over FileStore, by absolute path: read tells whether the file is there, readRaw gives
 * its bytes.
 */
public class FileValueReader implements ValueReader {
    private final FileStore fileStore;
    private final ThrowableMapper throwableMapper;

    public FileValueReader(FileStore fileStore, ThrowableMapper throwableMapper) {
        this.fileStore = fileStore;
        this.throwableMapper = throwableMapper;
    }

    @Override
    public Result read(String path) {
        return new Result(fileStore.exists2(path), null);
    }

    @Override
    public Result readRaw(String path) {
        try {
            return new Result(fileStore.read(path), null);
        } catch (StorageException e) {
            return new Result(null, throwableMapper.toModel(e));
        }
    }
}
