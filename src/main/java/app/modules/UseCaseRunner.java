/*
 * Runs use cases one at a time through a single shared instance.
 */
package app.modules;

import app.result.Result;
import app.result.AccountSource;

import kotlin.jvm.internal.Intrinsics;

public final class UseCaseRunner {

   public static final UseCaseRunner INSTANCE = new UseCaseRunner();

   private UseCaseRunner() {}

   // runs one use case at a time
   public final Result execute(AccountSource useCase) {

      Intrinsics.checkNotNullParameter(useCase, "useCase");

      // Locks on the singleton, so calls from any thread wait for the running use case to finish.
      synchronized (this) {

         Result result;

         result = useCase.execute();
         // Fails fast if the use case returns null instead of handing a null Result to the caller.
         Intrinsics.checkNotNullExpressionValue(result, "execute(...)");

         return result;
      }
   }

}
