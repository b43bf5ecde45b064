/*
 * Wraps a Kotlin one-argument function as a LiveData Observer that calls the function on every
 * change. Equality and hash code come from the wrapped function, so two wrappers around the same
 * function count as one observer. Any object that is not both an Observer and a FunctionAdapter
 * never equals it.
 */
package app.ui.ticket;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {
  private final Function1 function;

  FunctionObserver(Function1 function) {
    Intrinsics.checkNotNullParameter(function, "function");
    this.function = function;
  }

  @Override
  public final Function getFunctionDelegate() {
    return this.function;
  }

  @Override
  public final void onChanged(Object object) {
    this.function.invoke(object);
  }

  @Override
  public final boolean equals(Object object) {
    if (!(object instanceof Observer)) {
      return false;
    }
    if (object instanceof FunctionAdapter) {
      return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) object).getFunctionDelegate());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return this.getFunctionDelegate().hashCode();
  }
}
