/*
 * Wraps a continuation in an OutcomeReceiver that resumes it only on the first outcome.
 */
package compat;

import android.os.OutcomeReceiver;

import app.coroutine.Continuation;

public abstract class OutcomeReceiverCompat {

    public static final OutcomeReceiver toOutcomeReceiver(Continuation continuation) {
        return new ContinuationOutcomeReceiver(continuation);
    }
}
