/*
 * Closeable whose factory ignores its arguments and always returns one shared instance built at
 * class load; its close does nothing.
 */
package closeable;

import com.belsavik.justride.sdk.ui.features.ticket.TicketPresenter;
import com.belsavik.justride.sdk.ui.features.ticket_info.TicketInfoPresenter;

import java.io.Closeable;

public final class SharedCloseable implements Closeable {
    private static final SharedCloseable EMPTY = new SharedCloseable(false, null);

    private SharedCloseable(boolean z, TicketInfoPresenter ticketInfoPresenter) {
    }

    public static SharedCloseable of(boolean z, TicketPresenter ticketPresenter) {
        return EMPTY;
    }

    @Override
    public final void close() {
    }
}
