package crypto;

import java.security.SecureRandom;

/**
 * Makes a fresh random initialisation vector for every AES-GCM encryption.
 */
public class InitVectorGenerator {
    public static final int IV_LENGTH = 12;

    private final SecureRandom random = new SecureRandom();

    public byte[] generate() {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        return iv;
    }
}
