package com.google.android.gms.tasks;

/**
 * Stand-in (stubs/lib): Google Play services' OnCompleteListener (play-services-tasks); see {@link Task}.
 */
public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
