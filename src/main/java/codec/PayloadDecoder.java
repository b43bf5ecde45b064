/*
 * Singleton wrapper that turns a byte array into a Payload by delegating to
 * Payload.Companion.fromBytes.
 */
package codec;

import kotlin.jvm.internal.Intrinsics;

import payload.Payload;

public final class PayloadDecoder {
   public static final PayloadDecoder instance = new PayloadDecoder();

   private PayloadDecoder() {
   }

   public final Payload parse(byte[] array) {
      Intrinsics.checkNotNullParameter(array, "array");
      return Payload.Companion.fromBytes(array);
   }
}
