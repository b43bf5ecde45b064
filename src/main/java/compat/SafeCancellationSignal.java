package compat;

import android.os.CancellationSignal;

public final class SafeCancellationSignal {
    
    private boolean cancelInProgress;
    private Object cancellationSignal;
    private boolean cancelled;
    
    /**
     * Cancels the wrapped signal, if any. Only the first call has an effect.
     */
    public void cancel() {
        Object cancellationSignal;
        // The flag is set under the lock, so only the first caller goes on. The platform cancel
        // runs outside the lock.
        synchronized (this) {
            if (cancelled) {
                return;
            }
            cancelled = true;
            cancelInProgress = true;
            cancellationSignal = this.cancellationSignal;
        }

        try {
            if (cancellationSignal != null) {
                ((CancellationSignal) cancellationSignal).cancel();
            }
        } finally {
            // This runs in finally, so cancelInProgress is cleared even if the platform cancel
            // throws.
            synchronized (this) {
                cancelInProgress = false;
                // Wakes any thread waiting on this object.
                notifyAll();
            }
        }
    }
    
}
