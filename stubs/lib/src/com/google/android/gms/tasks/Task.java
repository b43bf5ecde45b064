package com.google.android.gms.tasks;

/**
 * Stand-in (stubs/lib): Google Play services' Task (play-services-tasks), with the members the Google Pay calls
 * use. The Google Pay stand-in (com.google.android.gms.wallet) only makes tasks that are already complete, so
 * addOnCompleteListener runs the listener at once, on the calling thread.
 */
public abstract class Task<TResult> {

    /**
     * The result; a failure with an exception of the given type throws it, any other failure throws
     * IllegalStateException.
     */
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
