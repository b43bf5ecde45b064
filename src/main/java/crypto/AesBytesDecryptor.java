package crypto;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Decrypts what AesBytesEncryptor wrote with the same key and initialisation vector. Data that was
 * changed or encrypted under another key fails the GCM tag check and throws.
 */
public class AesBytesDecryptor {
    private final Cipher cipher;

    AesBytesDecryptor(Cipher cipher) {
        this.cipher = cipher;
    }

    public byte[] decrypt(byte[] data) throws GeneralSecurityException {
        return cipher.doFinal(data);
    }

    public static class Factory {
        public AesBytesDecryptor create(SecretKey key, byte[] iv) throws GeneralSecurityException {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
            return new AesBytesDecryptor(cipher);
        }
    }
}
