package backend;

/**
 * The stand-in backend's state, all in memory: each area keeps its accounts, sessions, orders, tickets, cards,
 * balances and autoloads here. Routes run one at a time (BackendServer holds this object's lock).
 */
public final class Backend {

    /** Broker: the registered devices by app id, the sessions by token, the issued edge tokens' claims by token. */
    public final java.util.Map<String, BrokerRoutes.Device> brokerDevices = new java.util.HashMap<>();
    public final java.util.Map<String, BrokerRoutes.Session> brokerSessions = new java.util.HashMap<>();
    public final java.util.Map<String, org.json.JSONObject> brokerEdgeTokens = new java.util.HashMap<>();
    /** How long a session lives after its last use. */
    public long brokerSessionLifetimeMillis = 30 * 60 * 1000L;
}
