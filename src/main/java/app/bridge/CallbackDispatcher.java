package app.bridge;

import android.os.Handler;
import android.os.Looper;

import app.core2.Result;
import app.util.ThrowableMapper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

// Runs an action on a worker thread and posts its result back to the calling thread's looper.
public abstract class CallbackDispatcher {
    /**
     * Runs on the worker thread. If the action throws, the callback gets the failed result that the
     * SDK makes of a throwable, so the call still settles.
     */
    private static final void postCallback(Function0 threadAction, Handler handler, Function1 resultCallback) {
        Result<?> result;
        try {
            result = (Result<?>)threadAction.invoke();
        } catch (RuntimeException e) {
            result = new Result<>(new app.result.Result<>(null, new ThrowableMapper().toModel(e)));
        }
        final var action = result;
        handler.post(() -> invokeCallback(resultCallback, action));
    }

    /**
     * Each call starts a new thread with no pooling or cancellation.
     */
    public static final void runAsync(Function0 action, Function1 callback) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(callback, "callback");
        final var looper = Looper.myLooper();
        // A thread with no Looper gets neither the action nor the callback run, and no error is
        // reported.
        if (looper == null) {
            return;
        }
        var handler = new Handler(looper);
        new Thread(() -> postCallback(action, handler, callback)).start();
    }

    private static final void invokeCallback(Function1 callback, Result result) {
        callback.invoke(result);
    }
}
