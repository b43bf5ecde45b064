/*
 * Builds an encrypted payload: a 4-byte length prefix and the payload are copied into a buffer
 * padded to whole 16-byte blocks, and the buffer is encrypted in place. The constructor registers
 * the given keys only when no cipher registry exists yet, then creates and initialises its own
 * cipher. encryptPayload works with the cipher passed to it instead.
 */
package app.crypto;

import cipher.BlockCipher;
import cipher.CipherFactory;

import java.util.Vector;

public class EncryptedPayloadBuilder {
    private BlockCipher cipher;

    public EncryptedPayloadBuilder(Vector aesKeyBytes, TicketPresenter ticketPresenter, KeyParams keyParams) {
        if (BlockCipher.registry == null) {
            for (int i = 0; i < aesKeyBytes.size(); i++) {
                BlockCipher.registerKey((byte[]) aesKeyBytes.elementAt(i));
            }
        }
        this.cipher = CipherFactory.createCipher(false);
        this.cipher.init(null, null);
    }

    /**
     * Big-endian split, most significant byte first: 258 becomes {0, 0, 1, 2}.
     */
    static final byte[] intToBytes(int value) {
        return new byte[]{
                (byte) ((value >> 24) & 255),
                (byte) ((value >> 16) & 255),
                (byte) ((value >> 8) & 255),
                (byte) (value & 255)
        };
    }

    public final byte[] encryptPayload(byte[] keyBytes, byte[] payload, BlockCipher cipher) {
        // Reserves 12 bytes beyond the payload and rounds up to a multiple of 16. A 5-byte payload
        // gives 17, rounded to 32, and a 20-byte payload gives exactly 32. Bytes after the prefix
        // and payload stay zero.
        int totalLength = payload.length + 12;
        if (totalLength % 16 != 0) {
            totalLength = ((totalLength / 16) + 1) * 16;
        }
        byte[] firstBlock = new byte[totalLength];
        byte[] payloadSize = intToBytes(payload.length);

        System.arraycopy(payloadSize, 0, firstBlock, 0, 4);

        System.arraycopy(payload, 0, firstBlock, 4, payload.length);

        cipher.init(keyBytes, null);
        // Transforms all totalLength / 16 blocks of the buffer in place, which is why the same
        // array is returned.
        cipher.transform(true, firstBlock, 0, totalLength / 16);

        return firstBlock;
    }
}
