/*
 * Builds a SocketTimeoutException with the given message and attaches a cause through initCause,
 * because this exception type is built from a message alone. A null message is rejected.
 */
package app.net3;

import kotlin.jvm.internal.Intrinsics;

import java.net.SocketTimeoutException;

public abstract class SocketTimeouts {
    public static final SocketTimeoutException newTimeoutException(String message, Throwable cause) {
        Intrinsics.checkNotNullParameter(message, "message");
        SocketTimeoutException exception = new SocketTimeoutException(message);
        exception.initCause(cause);
        return exception;
    }
}
