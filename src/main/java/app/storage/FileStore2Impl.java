/*
 * Encrypts and decrypts files through KeyedStorage, deriving the AES key from the folder name on
 * every call. write puts the vector from ivGenerator in front of the cipher text, and read splits
 * it back off. delete, readDate, fileExists and removeTicket pass straight through to KeyedStorage
 * without any crypto. Each method turns StorageException (and, for read and write,
 * GeneralSecurityException) into a StorageResult error with its own code, through failure, instead
 * of throwing.
 */
package app.storage;

import app.error.codes2.StorageErrorCodes;
import app.util.ThrowableMapper;
import crypto.AesBytesDecryptor;
import crypto.AesBytesEncryptor;
import crypto.InitVectorGenerator;
import crypto.KeyDerivation;

import java.security.GeneralSecurityException;
import java.util.Arrays;

/**
 * FileStore2 over KeyedStorage with every file AES-encrypted under its folder's key. A file holds
 * the initialisation vector followed by the cipher text.
 */
public class FileStore2Impl implements FileStore2 {
    private final KeyedStorage storage;
    private final AesBytesDecryptor.Factory decryptorFactory;
    private final AesBytesEncryptor.Factory encryptorFactory;
    private final KeyDerivation keyDerivation;
    private final ThrowableMapper throwableMapper;
    private final InitVectorGenerator ivGenerator;

    public FileStore2Impl(KeyedStorage keyedStorage, AesBytesDecryptor.Factory decryptorFactory, AesBytesEncryptor.Factory encryptorFactory, KeyDerivation keyDerivation, ThrowableMapper throwableMapper, InitVectorGenerator ivGenerator) {
        this.storage = keyedStorage;
        this.decryptorFactory = decryptorFactory;
        this.encryptorFactory = encryptorFactory;
        this.keyDerivation = keyDerivation;
        this.throwableMapper = throwableMapper;
        this.ivGenerator = ivGenerator;
    }

    /**
     * Builds an error-only result: the code and message, with the exception converted by
     * throwableMapper, go into a StorageErrorCodes.
     */
    private StorageResult failure(Integer code, String message, Exception e) {
        return new StorageResult(null, new StorageErrorCodes(code, message, throwableMapper.toModel(e)));
    }

    @Override
    public StorageResult read(String folder, String fileName) {
        try {
            byte[] stored = storage.getBytes(folder, fileName);
            // A missing file is a success with a null value, as FileStore2 promises, and not an
            // error.
            if (stored == null) {
                return new StorageResult(null, null);
            }
            // The layout is the one write produces. With a 16-byte vector, a 40-byte file gives
            // bytes 0 to 15 as the vector and bytes 16 to 39 (24 bytes) as cipher text.
            byte[] iv = Arrays.copyOfRange(stored, 0, InitVectorGenerator.IV_LENGTH);
            byte[] encrypted = Arrays.copyOfRange(stored, InitVectorGenerator.IV_LENGTH, stored.length);
            // The key comes from the folder name, so a file is always decrypted under the key of
            // the folder it is read from.
            byte[] data = decryptorFactory.create(keyDerivation.deriveKey(folder), iv).decrypt(encrypted);
            return new StorageResult(data, null);
        } catch (StorageException | GeneralSecurityException e) {
            return failure(StorageErrorCodes.CODE_140, "Failed reading file", e);
        }
    }

    @Override
    public StorageResult write(String folder, String fileName, byte[] data) {
        try {
            // A new vector is taken for each write. It is stored in the clear ahead of the cipher
            // text so that read can recover it.
            byte[] iv = ivGenerator.generate();
            byte[] encrypted = encryptorFactory.create(keyDerivation.deriveKey(folder), iv).encrypt(data);
            // Arrays.copyOf keeps the vector at the front and pads to the full length; arraycopy
            // then fills the tail. For example, a 16-byte vector and 32 bytes of cipher text give
            // 48 stored bytes.
            byte[] stored = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, stored, iv.length, encrypted.length);
            // Nothing is stored until encryption has succeeded, so an encryption failure leaves
            // the existing file as it was.
            storage.putBytes(folder, fileName, stored);
            return new StorageResult(null, null);
        } catch (StorageException | GeneralSecurityException e) {
            return failure(StorageErrorCodes.CODE_141, "Failed writing file", e);
        }
    }

    @Override
    public StorageResult delete(String folder, String fileName) {
        try {
            storage.deleteValue(folder, fileName);
            return new StorageResult(null, null);
        } catch (StorageException e) {
            return failure(StorageErrorCodes.CODE_143, "Failed deleting file", e);
        }
    }

    @Override
    public StorageResult readDate(String folder, String fileName) {
        try {
            // The timestamp is passed on unchanged as the value; a StorageException becomes
            // CODE_145.
            return new StorageResult(storage.getTimestamp(folder, fileName), null);
        } catch (StorageException e) {
            return failure(StorageErrorCodes.CODE_145, "Failed getting file date", e);
        }
    }

    @Override
    public StorageResult fileExists(String folder, String fileName) {
        try {
            // The Boolean from hasValue becomes the value.
            return new StorageResult(storage.hasValue(folder, fileName), null);
        } catch (StorageException e) {
            return failure(StorageErrorCodes.CODE_147, "Failed checking file", e);
        }
    }

    @Override
    public StorageResult removeTicket(String folder) {
        try {
            // Clears the whole folder at once; its error code (CODE_164) is separate from the
            // single-file delete's CODE_143.
            storage.removeAll(folder);
            return new StorageResult(null, null);
        } catch (StorageException e) {
            return failure(StorageErrorCodes.CODE_164, "Failed deleting folder", e);
        }
    }
}
