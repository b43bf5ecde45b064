/*
 * Starts `block` with `receiver`, reporting to `completion`. It builds a continuation with b_2.b,
 * passes it through b_2.d, and resumes it once with Unit wrapped by r_2.a. A null block or
 * completion fails before anything runs.
 */
package app.coroutine;

import kotlin.Unit;

import R7.r_2;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import W7.b_2;

public abstract class CoroutineStartKt {
    public static final <T> void startCoroutine(Function2<? super T, ? super Continuation<? super Unit>, ? extends Object> block, T receiver, Continuation<? super T> completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        b_2.d(b_2.b(block, receiver, completion)).resumeWith(r_2.a(Unit.INSTANCE));
    }
}
