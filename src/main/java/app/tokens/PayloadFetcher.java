/*
 * Produces a payload from the Fetcher that AccountBarcodeFetcher stored in
 * SdkWrapperState.sessionStore, so that action has to succeed first. run reads the shared fetcher
 * and, if present, startWorker runs it on a new thread; generateOnWorker posts the Outcome back
 * through a Handler bound to the calling thread's Looper, where deliverOutcome hands it to
 * onPayload. onPayload turns it into an SDK error or a SuccessResult holding the payload string
 * parsed as a JSON value.
 */
package app.tokens;

import app.bridge.ActionResult;
import app.bridge.BaseAction;

import app.outcome.Fetcher;
import app.outcome.Outcome;

import com.belsavik.plugins.sdkwrapper.SdkWrapperState;

import kotlin.jvm.functions.Function1;

import json.JsonExtensionsKt;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;

public final class PayloadFetcher extends BaseAction {
    public PayloadFetcher(Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(callback, "callback");
    }

    private static final Unit onPayload(PayloadFetcher action, Outcome payloadResult) {
        Intrinsics.checkNotNullParameter(payloadResult, "payloadResult");
        if (payloadResult.hasError()) {
            action.getCallback().invoke(new ActionResult.SdkErrorResult(payloadResult.getError()));
        } else {
            String value = payloadResult.getValue();
            // A null payload value is passed on as a SuccessResult holding null rather than being
            // parsed.
            action.getCallback().invoke(new ActionResult.SuccessResult(value != null ? JsonExtensionsKt.stringToJsonValue(value) : null));
        }
        return Unit.INSTANCE;
    }

    private static final void deliverOutcome(Function1 callback, Outcome result) {
        callback.invoke(result);
    }

    /**
     * worker.run() blocks this background thread; only the finished Outcome crosses back via
     * handler.post, so onPayload and the bridge callback execute on the looper thread, not here.
     */
    private static final void generateOnWorker(Fetcher worker, Handler handler, Function1 callback) {
        Outcome run = worker.run();
        Intrinsics.checkNotNullExpressionValue(run, "generatePayload(...)");
        handler.post(() -> deliverOutcome(callback, run));
    }

    // Generates on a background thread and posts the outcome back to the calling thread's looper.
    private final void startWorker(Fetcher worker, Function1 callback) {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            Handler handler = new Handler(looper);
            new Thread(() -> generateOnWorker(worker, handler, callback)).start();
        }
    }

    public void run() {
        // The fetcher is read once here, so a later replacement by AccountBarcodeFetcher does not
        // affect a generation already started.
        Fetcher worker = SdkWrapperState.sessionStore;
        if (worker != null) {
            startWorker(worker, result -> onPayload(this, (Outcome) result));
            return;
        }
        // With no stored fetcher, no thread is started and the callback gets
        // ReadingJsonErrorResult.
        getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
    }
}
