/*
 * Writes bytes to an absolute path with a FileOutputStream, which replaces any existing content.
 * try-with-resources closes the stream, and any IOException, from opening, writing or closing,
 * comes back as a Result error through throwableMapper rather than being thrown.
 */
package app.storage;

import app.result.Result;
import app.util.ThrowableMapper;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bytes to a file by absolute path, replacing what was there.
 */
public class FileValueWriter implements ValueWriter {
    private final ThrowableMapper throwableMapper;

    public FileValueWriter(ThrowableMapper throwableMapper) {
        this.throwableMapper = throwableMapper;
    }

    @Override
    public Result write(byte[] data, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return new Result(null, null);
        } catch (IOException e) {
            return new Result(null, throwableMapper.toModel(e));
        }
    }
}
