package crypto;

import app.storage.StorageException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Derives one AES key per folder from the stored key (HMAC-SHA256 of the folder name), so no two
 * folders are encrypted under the same key.
 */
public class KeyDerivation {
    private final AesKeyStorage keyStorage;

    public KeyDerivation(AesKeyStorage keyStorage) {
        this.keyStorage = keyStorage;
    }

    public SecretKey deriveKey(String folder) throws GeneralSecurityException, StorageException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(keyStorage.getKey().getEncoded(), "HmacSHA256"));
        return new SecretKeySpec(mac.doFinal(folder.getBytes(StandardCharsets.UTF_8)), "AES");
    }
}
