package compat;

import kotlin.ResultKt;

import android.os.OutcomeReceiver;

import app.coroutine.Continuation;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The inherited boolean records whether an outcome has arrived. compareAndSet lets only the first
 * onResult or onError resume the continuation, and any later callback is dropped.
 */
final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {
    private final Continuation continuation;

    /**
     * Creates an OutcomeReceiver
     *
     * @param continuation The continuation used to either resume or resume with exception
     *                     when the result is received by this receiver.
     */
    public ContinuationOutcomeReceiver(Continuation continuation) {
        super(false);
        this.continuation = continuation;
    }

    @Override
    public void onError(Throwable throwable) {
        if (this.compareAndSet(false, true)) {
            Continuation cont = this.continuation;
            // The throwable is wrapped as a failure result, so the continuation resumes by
            // throwing it.
            cont.resumeWith(ResultKt.createFailure(throwable));
        }
    }

    @Override
    public void onResult(Object result) {
        if (this.compareAndSet(false, true)) {
            // A success result is the value itself.
            continuation.resumeWith(result);
        }
    }

    @Override
    public String toString() {
        // Prints only the flag, for example "ContinuationOutcomeReceiver(outcomeReceived = true)".
        return "ContinuationOutcomeReceiver(outcomeReceived = " + this.get() + ')';
    }
}
