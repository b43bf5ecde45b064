package crypto;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts bytes with AES-GCM under one key and initialisation vector.
 */
public class AesBytesEncryptor {
    private final Cipher cipher;

    AesBytesEncryptor(Cipher cipher) {
        this.cipher = cipher;
    }

    public byte[] encrypt(byte[] data) throws GeneralSecurityException {
        return cipher.doFinal(data);
    }

    public static class Factory {
        /**
         * The same iv must never be used twice with one key, so callers take a new one from
         * InitVectorGenerator for every encryption.
         */
        public AesBytesEncryptor create(SecretKey key, byte[] iv) throws GeneralSecurityException {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            return new AesBytesEncryptor(cipher);
        }
    }
}
