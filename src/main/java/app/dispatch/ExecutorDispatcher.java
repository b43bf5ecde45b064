/*
 * Hands requests that are neither successful nor cancelled to an executor as DispatchTask jobs
 * while a listener is attached. detach clears the listener under the lock, and later requests are
 * then dropped. Package-level static accessors expose the listener and the lock.
 */
package app.dispatch;

import java.util.concurrent.Executor;

final class ExecutorDispatcher implements Dispatcher {

    private final Executor executor;

    private final Object lock = new Object();

    private ResultListener listener;

    public ExecutorDispatcher(Executor executor, ResultListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static ResultListener getListener(ExecutorDispatcher dispatcher) {
        return dispatcher.listener;
    }

    static Object getLock(ExecutorDispatcher dispatcher) {
        return dispatcher.lock;
    }

    // Only requests that neither succeeded nor were cancelled reach the listener.
    @Override
    public final void enqueue(Request request) {
        if (request.isSuccessful() || request.isCanceled()) {
            return;
        }
        // Reads the listener under the lock so that a detach on another thread is seen; a null
        // listener means nothing is queued.
        boolean shouldEnqueue;
        synchronized (lock) {
            shouldEnqueue = listener != null;
        }
        if (shouldEnqueue) {
            this.executor.execute(new DispatchTask(this, request));
        }
    }

    @Override
    public final void detach() {
        synchronized (this.lock) {
            this.listener = null;
            return;
        }
    }
}
