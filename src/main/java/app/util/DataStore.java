package app.util;

/**
 * Looked up by TicketsModule for TicketDetailsStore, TicketMapper and TicketStorage; no caller uses
 * a member of it.
 */
public class DataStore {
}
