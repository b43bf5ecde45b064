package app.ticket;

/**
 * The presentation data a ticket model can carry for its info screen. The ticket file does not
 * hold one, so a ticket read from storage has none.
 */
public class TicketInfoPresenter {
}
