/*
 * A Disposable whose held value doubles as its state: non-null means live and null means disposed.
 * dispose clears it with getAndSet, so onDisposed runs for only one caller even when several race.
 */
package rx.disposables;

import java.util.concurrent.atomic.AtomicReference;

import app.checks.Checks;

abstract class ReferenceDisposable extends AtomicReference implements Disposable {
    ReferenceDisposable(Object value) {
        super(Checks.requireNonNull(value, "value is null"));
    }

    public final boolean isDisposed() {
        return this.get() == null;
    }

    @Override
    public final void dispose() {
        // A plain read first skips the atomic write when the value is already gone.
        Object previous = this.get();
        if (previous != null) {
            previous = this.getAndSet(null);

            if (previous != null) {
                onDisposed(previous);
            }
        }
    }

    protected abstract void onDisposed(Object value);
}
