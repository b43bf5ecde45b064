/*
 * Returns the Random held by this instance's RandomThreadLocal, which is created once in the
 * constructor.
 */
package app.random;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public final class ThreadLocalRandomProvider extends RandomWrapper {
   private final RandomThreadLocal threadLocal;

   public ThreadLocalRandomProvider() {
      super();
      RandomThreadLocal storage = new RandomThreadLocal();
      this.threadLocal = storage;
   }

   @Override
   public Random getRandom() {
      Object random = this.threadLocal.get();
      // Throws if get returns null instead of passing null on.
      Intrinsics.checkNotNullExpressionValue(random, "get(...)");
      return (Random)random;
   }
}
