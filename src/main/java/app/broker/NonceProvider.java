package app.broker;

import app.util.CryptoHelper;
import app.random.RandomSource;

/**
 * Every call draws fresh random bytes, so each nonce is independent.
 */
public class NonceProvider {

    private final CryptoHelper.Base64Encoder encoder;
    private final RandomSource randomSource;

    NonceProvider(CryptoHelper.Base64Encoder encoder, RandomSource randomSource) {

        this.encoder = encoder;
        this.randomSource = randomSource;
    }

    // Encodes 30 random bytes.
    public String createNonce() {

        // Under standard Base64, 30 bytes encode to exactly 40 characters with no padding.
        byte[] data = this.randomSource.randomBytes(30);

        return this.encoder.encode(data);
    }
}
