/*
 * ConnectException that keeps its own cause field and returns it from getCause. The cause is given
 * at construction and may be null.
 */
package app.net3;

import kotlin.jvm.internal.Intrinsics;

import java.net.ConnectException;

public final class WrappedConnectException extends ConnectException {
    private final Throwable cause;

    public WrappedConnectException(String message, Throwable cause) {
        super(message);
        // The message check runs after super because the superclass call must come first.
        Intrinsics.checkNotNullParameter(message, "message");
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return this.cause;
    }
}
