package rx.disposables;

import app.checks.Checks;

import disposal.EmptyDisposable;

/**
 * Helper methods to create various {@link Disposable}s.
 */
public abstract class Disposables {

    /**
     * Wraps an action and invokes it once the Disposable.dispose() is called the first time.
     * @param run The action to invoke once
     * @return the Disposable wrapping the action
     */
    public static Disposable create(Runnable run) {
        // Rejects null at creation, so the error surfaces here rather than at dispose time.
        Checks.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }

    /**
     * Returns the shared empty Disposable instance
     * @return the empty Disposable
     */
    public static Disposable empty() {
        return EmptyDisposable.INSTANCE;
    }
}
