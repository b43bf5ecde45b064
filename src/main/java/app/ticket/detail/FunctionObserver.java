/*
 * Adapts a one-argument Kotlin function to a LiveData Observer. Each onChanged passes the new
 * value to the function. equals and hashCode use the wrapped function, so two adapters around the
 * same function compare equal wherever observers are matched with equals.
 */
package app.ticket.detail;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        // A null function is rejected here, at construction, rather than on the first change.
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        // The other object is equal only when it is both an Observer and a FunctionAdapter and its
        // delegate equals this one. A null argument fails instanceof, so the result is false.
        if (other instanceof Observer && other instanceof FunctionAdapter) {
            result = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Uses the function's hash so that it agrees with equals.
        return this.getFunctionDelegate().hashCode();
    }
}
