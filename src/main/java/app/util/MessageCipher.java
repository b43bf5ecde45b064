/*
 * Wraps a message into a padded packet and unwraps processed ones. encrypt derives a 32-byte seed
 * from random key blocks through seedDigest. It then lays out the seed, a 4-byte big-endian
 * length, the message and random padding, and passes everything after the seed through the
 * caller's engine, initialised with that seed. Finally it prefixes a zero byte and hands the
 * result to the public-key cipher's encryptInPlace. decrypt passes the data through the caller's
 * engine and reads the length from the first four bytes; seedDigest is shared, so its state
 * carries over between generateKey calls.
 */
package app.util;

import crypto.CipherEngine;
import crypto.CipherEngines;
import crypto.PublicKeyCipher;
import java.util.Vector;
import kotlin.random.Random;

public class MessageCipher {

  private final KeyBlockGenerator keyGenerator;
  private final PublicKeyCipher messageCipher;
  private final CipherEngine seedDigest;

  MessageCipher(byte[] seed, KeyBlockGenerator keyGenerator) {
    this.keyGenerator = keyGenerator;
    messageCipher = PublicKeyCipher.fromKey(seed);

    // The seed engine is created and initialised once here; each later generateKey call feeds it
    // further.
    seedDigest = CipherEngines.create(false);
    seedDigest.init(null, null);
  }

  /**
   * Passes the buffer from i for j bytes to digest.process, then reads the big-endian int at
   * offset i, so data needs at least i + 4 bytes.
   */
  private int decryptHeader(byte[] data, int i, int j, CipherEngine digest) {
    digest.process(false, data, i, j);
    return readInt(data, i);
  }

  public byte[] decrypt(byte[] data, CipherEngine digest) throws Exception {
    int msgLen = decryptHeader(data, 0, data.length, digest);
    int lengthOfData = data.length - 4;
    // The length must be at least 1 and fit after the 4-byte header: 20 data bytes allow at most
    // 16.
    if (msgLen < 1 || msgLen > lengthOfData) {
      throw new Exception("Incorrectly decrypted msgLength(" + msgLen + ")");
    }
    byte msg[] = new byte[msgLen];
    System.arraycopy(data, 4, msg, 0, msgLen);
    return msg;
  }

  final byte[] encryptPacket(byte[] seed, byte[] message, CipherEngine digest) {
    int messageLength = message.length;
    byte[] randomBytes;
    // Padding k makes the blob, length + k, exactly 128 when length is below 128, else the next
    // multiple of 16: a 50-byte message gives length 94, k 34, blob 128.
    int length = messageLength + 44;
    int k;
    if (length < 128) {
      k = 128 - length;
      randomBytes = keyGenerator.randomBytes(k);
    } else {
      // A 100-byte message gives length 144, already a multiple of 16, so k is a full 16 and the
      // blob is 160; k is never 0.
      k = 16 - length % 16;
      randomBytes = keyGenerator.randomBytes(k);
    }
    // Layout: seed at 0 to 31, length at 32 to 35, message from 36, then k random bytes; the last
    // 8 bytes stay zero.
    byte[] blob = new byte[k + length];
    System.arraycopy(seed, 0, blob, 0, 32);
    System.arraycopy(intToBytes(messageLength), 0, blob, 32, 4);
    System.arraycopy(message, 0, blob, 36, messageLength);
    System.arraycopy(randomBytes, 0, blob, messageLength + 36, k);

    digest.init(seed, null);
    // The blob length is a multiple of 16, so (length - 32) >> 4 counts the whole 16-byte blocks
    // after the seed; the seed itself is not passed.
    digest.processBlocks(true, blob, 32, (blob.length - 32) >> 4);
    byte[] result = new byte[blob.length + 1];
    result[0] = 0;
    System.arraycopy(blob, 0, result, 1, blob.length);
    return result;
  }

  byte[] intToBytes(int i) {
    // Big-endian, most significant byte first, matching readInt: 300 becomes 00 00 01 2C.
    return new byte[]{(byte) ((i >> 24) & 0xff), (byte) ((i >> 16) & 0xff), (byte) ((i >> 8) & 0xff), (byte) (i & 0xff)};
  }

  final byte[] generateKey() {
    Vector keys = keyGenerator.generateKeys();
    for (int i = 0; i < keys.size(); ++i) {
      seedDigest.absorb((byte[]) keys.elementAt(i));
    }
    byte[] result = new byte[32];
    seedDigest.squeeze(result, 0, result.length);
    // Squeezes new first three bytes until at least one is nonzero, so the seed never starts with
    // three zero bytes.
    while (result[0] == 0 && result[1] == 0 && result[2] == 0) {
      seedDigest.squeeze(result, 0, 3);
    }
    return result;
  }

  int readInt(byte[] arr, int k) {
    // Masking with 0xff stops sign extension of negative bytes; the bytes are read big-endian from
    // offset k.
    int n = (arr[k] & 0xff) << 24;
    n |= (arr[1 + k] & 0xff) << 16;
    n |= (arr[2 + k] & 0xff) << 8;
    n |= (arr[3 + k] & 0xff);
    return n;
  }

  public byte[] encrypt(byte[] message, CipherEngine digest) {
    // The 32-byte key is generated first because encryptPacket copies it into the packet as the
    // seed.
    byte[] blob = encryptPacket(generateKey(), message, digest);
    messageCipher.encryptInPlace(blob, 0);
    return blob;
  }

  /**
   * Holds the key bytes and the Random, so each create builds a new MessageCipher with its own
   * KeyBlockGenerator and seed engine.
   */
  public static class MessageCipherFactory {

    private final byte key[];
    private final Random random;

    public MessageCipherFactory(byte[] key, Random randomGenerator) {
      this.key = key;
      this.random = randomGenerator;
    }

    public MessageCipher create() {
      return new MessageCipher(key, new KeyBlockGenerator(random));
    }
  }
}
