package backend;

/**
 * The stand-in backend's state, all in memory: each area keeps its accounts, sessions, orders, tickets, cards,
 * balances and autoloads here. Routes run one at a time (BackendServer holds this object's lock).
 */
public final class Backend {
}
