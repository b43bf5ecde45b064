package app.tickets;

import java.util.ArrayList;
import java.util.List;

import app.core.ApiException;
import app.ticket.ClockModel;
import app.ticket.errors.TicketAccessError;
import app.result.Result;

public class TicketListMapper {
    private final TicketConverter ticketConverter;

    public TicketListMapper(TicketConverter t) {
        this.ticketConverter = t;
    }

    /**
     * Converts every model in order. One ApiException discards the whole list and returns
     * ACCESS_CODE_105. An empty input yields an empty list.
     */
    public Result convertAll(List models) {
        try {
            List ar = new ArrayList();

            for (ClockModel uti : (List<ClockModel>) models) {
                ar.add(this.ticketConverter.convert(uti));
            }

            Result result = new Result(ar, null);

            return result;
        } catch (ApiException ex) {
            TicketAccessError e = new TicketAccessError(TicketAccessError.ACCESS_CODE_105, ex.getLocalizedMessage());

            return new Result(null, e);
        }

    }
}
