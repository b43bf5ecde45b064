package app.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Small helpers for the broker's message cipher and nonces.
 */
public final class CryptoHelper {

    private CryptoHelper() {
    }

    /**
     * Standard Base64 with padding.
     */
    public static class Base64Encoder {

        public String encode(byte[] data) {
            return Base64.getEncoder().encodeToString(data);
        }
    }

    /**
     * Builds the cipher key from the configured key text (its UTF-8 bytes). A missing key gives
     * null; the cipher is only created for secure connections.
     */
    public static class KeyBuilder {

        private byte[] key;

        public KeyBuilder withKey(String key) {
            this.key = key == null ? null : key.getBytes(StandardCharsets.UTF_8);
            return this;
        }

        public byte[] build() {
            return key;
        }
    }
}
