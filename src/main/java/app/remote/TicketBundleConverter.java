/*
 * Turns AccountData into AccountTokens holding the account id, the selected token and the full
 * token list.
 */
package app.remote;

import java.util.List;

import app.ticket.model.AccountTokens;
import app.ticket.model.Token;
import dto.AccountData;

public class TicketBundleConverter {

    private final TicketConverter ticketMapper;
    private final TicketListConverter listMapper;

    public TicketBundleConverter(TicketConverter ticketMapper, TicketListConverter listMapper) {
        this.ticketMapper = ticketMapper;
        this.listMapper = listMapper;
    }

    AccountTokens toBundle(AccountData data) {
        // A null selected token gives null here, since TicketConverter returns null for null
        // input.
        Token selected = this.ticketMapper.toTicket(data.getSelectedToken(), true);
        List<Token> tickets = this.listMapper.toTickets(data);
        return new AccountTokens(data.getAccountId(), selected, tickets);
    }
}
