package app.sourcemap;

import kotlin.jvm.internal.Intrinsics;

public abstract class SourceMapUtilsKt {
   // Reads a 14-bit value stored as two 7-bit chars.
   public static final int readIntAt(String text, int index) {
      Intrinsics.checkNotNullParameter(text, "<this>");
      // Example: chars 3 and 5 give 3*128+5 = 389.
      return (text.charAt(index) << 7) + text.charAt(index + 1);
   }
}
