package app.palette;

import app.result.Result;
import app.ticket.ClockModel;

/**
 * Loads the visual validation palette of one ticket for its display bundle. TicketDetailsBuilder
 * runs it only for a ticket whose state requires the device.
 */
public class PaletteLoader {
    private final ClockModel ticket;
    private final boolean useMultiDevice;

    PaletteLoader(ClockModel ticket, boolean useMultiDevice) {
        this.ticket = ticket;
        this.useMultiDevice = useMultiDevice;
    }

    /**
     * The palette carries no data yet, so the load cannot fail.
     */
    public Result load() {
        return new Result(new PaletteResult(), null);
    }

    /**
     * Builds a loader for each ticket.
     */
    public static class PaletteLoaderFactory {
        public PaletteLoader create(ClockModel ticket, boolean useMultiDevice) {
            return new PaletteLoader(ticket, useMultiDevice);
        }
    }
}
