/*
 * Stores UTF-8 strings in the values directory of a FileStore2, keyed by name, and reports each
 * outcome as a Result instead of throwing. An empty key is rejected before storage is touched.
 * Each operation has its own error code for this: 136 for write, 137 for read and 138 for delete.
 * A failed read is wrapped under code 139 with the storage error as its cause.
 */
package app.storage;

import app.error.codes2.StorageErrorCodes;
import app.result.Result;
import app.util.StringUtils;

import java.nio.charset.StandardCharsets;

public class StringStorage implements SecureStorage {

    private final FileStore2 storage;

    public StringStorage(FileStore2 fileStore2) {
        this.storage = fileStore2;
    }

    private Result error(int code, String message) {
        return new Result(null, new StorageErrorCodes(Integer.valueOf(code), message));
    }

    @Override
    public Result delete(String key) {
        if (StringUtils.isEmpty(key)) {
            return error(StorageErrorCodes.CODE_138, "Cannot save value for empty key");
        } else {
            // The delete Result from storage is returned unchanged.
            return this.storage.delete(StoragePaths.valuesDirectory(), key);
        }
    }

    @Override
    public Result read(String key) {
        if (StringUtils.isEmpty(key)) {
            return new Result(null, new StorageErrorCodes(StorageErrorCodes.CODE_137, "Cannot save value for empty key"));
        }
        Result result = this.storage.read(StoragePaths.valuesDirectory(), key);
        if (result.isFailure()) {
            // The storage error is kept as the cause, so the caller can still reach the original
            // failure.
            return new Result(null, new StorageErrorCodes(StorageErrorCodes.CODE_139, "Failed getting file contents", result.getError()));
        }
        byte[] bArr = (byte[]) result.getValue();
        if (bArr != null) {
            // Bytes are decoded as UTF-8, the charset write uses; for example {104, 105} reads
            // back as "hi".
            return new Result(new String(bArr, StandardCharsets.UTF_8), null);
        }
        // A successful read with null bytes yields a Result whose value and error are both null.
        return new Result(null, null);
    }

    @Override
    public Result write(String str, String str2) {
        if (StringUtils.isEmpty(str)) {
            return error(StorageErrorCodes.CODE_136, "Cannot save value for empty key");
        } else {
            // str2 must be non-null, because getBytes is called on it directly.
            return this.storage.write(StoragePaths.valuesDirectory(), str, str2.getBytes(StandardCharsets.UTF_8));
        }
    }
}
