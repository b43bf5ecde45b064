/*
 * Runs its Runnable on the first dispose only, relying on the clearing logic of
 * ReferenceDisposable. toString shows the disposed state and the current value, which is null once
 * disposed.
 */
package rx.disposables;

final class RunnableDisposable extends ReferenceDisposable {
    RunnableDisposable(Runnable run) {
        super(run);
    }

    @Override
    protected void onDisposed(Object value) {
        runAction((Runnable)value);
    }

    protected void runAction(Runnable value) {
        value.run();
    }

    @Override
    public String toString() {
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + (Object) get() + ")";
    }
}
