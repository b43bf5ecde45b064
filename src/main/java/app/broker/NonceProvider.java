/*
 * Produces nonce strings by drawing bytes from the injected random source and encoding them with
 * the injected Base64 encoder, so each call yields fresh bytes.
 */
package app.broker;

import app.util.CryptoHelper;
import kotlin.random.Random;

public class NonceProvider {

    private final CryptoHelper.Base64Encoder encoder;
    private final Random randomSource;

    NonceProvider(CryptoHelper.Base64Encoder encoder, Random randomSource) {

        this.encoder = encoder;
        this.randomSource = randomSource;
    }

    // Encodes 30 random bytes.
    public String createNonce() {

        byte[] data = this.randomSource.nextBytes(30);

        return this.encoder.encode(data);
    }
}
