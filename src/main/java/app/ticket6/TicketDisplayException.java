package app.ticket6;

import kotlin.jvm.internal.Intrinsics;

/**
 * Thrown when the ticket's validity cannot be loaded for display.
 */
public final class TicketDisplayException extends Exception {
    public TicketDisplayException(String message) {
        super(message);
        // Runs after super, so a null message throws here instead of producing an exception.
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
