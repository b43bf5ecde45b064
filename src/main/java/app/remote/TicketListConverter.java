/*
 * Converts every token in AccountData to a Token, in list order, and marks a token selected when
 * its id equals the selected token's id.
 */
package app.remote;

import java.util.ArrayList;
import java.util.List;

import app.ticket.model.Token;
import dto.AccountData;
import dto.TicketData;

public class TicketListConverter {

    private final TicketConverter ticketMapper;

    public TicketListConverter(TicketConverter ticketMapper) {
        this.ticketMapper = ticketMapper;
    }

    private boolean hasSameId(TicketData selected, TicketData data) {
        // With no selected token, nothing is marked selected.
        if (selected == null) {
            return false;
        }

        return selected.getId().equals(data.getId());
    }

    List<Token> toTickets(AccountData data) {
        TicketData selected = data.getSelectedToken();
        List<Token> result = new ArrayList<>();
        // Several tokens sharing the selected id would all be marked selected.
        for (TicketData ticket : (List<TicketData>) data.getTokens()) {
            result.add(this.ticketMapper.toTicket(ticket, hasSameId(selected, ticket)));
        }
        return result;
    }
}
