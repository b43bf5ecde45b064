package app.tickets;

/**
 * Ticket settings that TicketsModule registers; it has no state.
 */
public class TicketSettings {
}
