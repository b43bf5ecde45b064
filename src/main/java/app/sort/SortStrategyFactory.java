package app.sort;

/**
 * Held by TicketQuery.Factory for ordering the available tickets; no caller uses a member of it.
 */
public class SortStrategyFactory {
}
