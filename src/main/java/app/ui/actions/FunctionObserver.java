/*
 * Adapts a Function1 to a lifecycle Observer: each onChanged value is passed to the function, and
 * equality and hash go by that function, so two wrappers of one function count as the same
 * observer.
 */
package app.ui.actions;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {
   private final Function1 function;

   FunctionObserver( Function1 function) {
      super();
      Intrinsics.checkNotNullParameter(function, "function");
      this.function = function;
   }

   @Override
   public final Function<?> getFunctionDelegate() {
      return this.function;
   }

   @Override
   public void onChanged(Object value) {
      this.function.invoke(value);
   }

   @Override
   public boolean equals(Object other) {
      boolean equal;
      // Only another Observer that is also a FunctionAdapter can be equal.
      if (other instanceof Observer && other instanceof FunctionAdapter) {
         equal = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate());
      } else {
         equal = false;
      }

      return equal;
   }

   @Override
   public int hashCode() {
      return this.getFunctionDelegate().hashCode();
   }
}
