/*
 * Draws random bytes from the injected Kotlin Random; generateKeys fills a Vector with 24 arrays
 * of 12 random bytes each, 288 bytes in all.
 */
package app.util;

import java.util.Vector;
import kotlin.random.Random;

public class KeyBlockGenerator {

  private final Random random;

  public KeyBlockGenerator(Random random) {
    this.random = random;
  }

  public Vector generateKeys() {
    Vector randomKeyBlock = new Vector();
    for (int i = 0; i < 24; i++) {
      randomKeyBlock.add(randomBytes(12));
    }
    return randomKeyBlock;
  }

  public byte[] randomBytes(int size) {
    return random.nextBytes(size);
  }
}
