/*
 * Runs a task on the main thread once at start and then every intervalMs until stopped. A Handler
 * on the main looper is created lazily on first use. start posts message 0, and each handled
 * message 0 runs the task and posts the next one after the interval while the running flag is set.
 * stop clears the flag and removes pending messages.
 */
package app.ui.ext;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RepeatingTimer {
    public static final Companion Companion = new Companion(null);
    private final Lazy handlerLazy;
    private boolean running;

    public RepeatingTimer(final Runnable runnable, final long intervalMs) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");

        // The lazy value captures the runnable and interval, so the handler is built on the first
        // start or stop call.
        this.handlerLazy = LazyKt.lazy(() -> {
            return createHandler(this, runnable, intervalMs);
        });
    }

    private static final Handler createHandler(final RepeatingTimer timer, final Runnable runnable, final long intervalMs) {
        return new Handler(Looper.getMainLooper(), (message) -> {
            return handleMessage(timer, runnable, intervalMs, message);
        });
    }

    private final Handler getHandler() {
        return (Handler) this.handlerLazy.getValue();
    }

    private static final boolean handleMessage(RepeatingTimer timer, Runnable runnable, long intervalMs, Message message) {
        Intrinsics.checkNotNullParameter(message, "message");

        // Only message 0 is consumed. Returning false leaves any other message unhandled by this
        // callback.
        if (message.what == 0) {
            // Checking the flag lets a message already being delivered after stop end the chain
            // without running the task.
            if (timer.running) {
                runnable.run();
                timer.getHandler().sendEmptyMessageDelayed(0, intervalMs);
            }

            return true;
        }

        return false;
    }

    public final void start() {
        // Calling start again while running posts nothing, so only one message chain exists.
        if (!this.running) {
            this.running = true;
            getHandler().sendEmptyMessage(0);
        }

    }

    public final void stop() {
        this.running = false;
        getHandler().removeMessages(0);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
