/*
 * A checked exception that carries only a message, with no cause.
 */
package app.tickets;

public class TicketException extends Exception {
    public TicketException(String message) {
        super(message);
    }
}
