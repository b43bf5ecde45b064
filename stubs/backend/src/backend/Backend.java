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
    /** Accounts: the accounts by user name (lower case), the external tokens issued, with the user name each signs in. */
    public final java.util.Map<String, AccountRoutes.Account> accounts = new java.util.HashMap<>();
    public final java.util.Map<String, String> accountExternalTokens = new java.util.HashMap<>();
    /** Home: the main message set for an account, by account id, and the one every other caller gets. */
    public final java.util.Map<String, String> homeMessages = new java.util.HashMap<>();
    public String homeDefaultMessage = "Welcome";
    /** Logs: the batches the error log endpoint and the log collector received, in order (LogRoutes). */
    public final java.util.List<org.json.JSONObject> errorLogs = new java.util.ArrayList<>();
    public final java.util.List<org.json.JSONObject> collectedLogs = new java.util.ArrayList<>();
    /**
     * Entitlements: the product restriction catalogue, the proof ids the broker accepts with their expiry (epoch ms),
     * the proof ids already used, each account's entitlements by account id, the next entitlement id, and the rewards
     * magic link tokens issued, with the account each signs in.
     */
    public final java.util.List<EntitlementRoutes.Restriction> productRestrictions = EntitlementRoutes.catalogue();
    public final java.util.Map<String, Long> entitlementProofIds = EntitlementRoutes.proofIds();
    public final java.util.Set<String> usedProofIds = new java.util.HashSet<>();
    public final java.util.Map<String, java.util.List<EntitlementRoutes.Entitlement>> entitlements = new java.util.HashMap<>();
    public int nextEntitlementId = 1;
    public final java.util.Map<String, String> rewardsMagicLinks = new java.util.HashMap<>();
    /** Wallet: the issued tickets by owner (an account id, or an app id for a device without account). */
    public final java.util.Map<String, java.util.List<WalletRoutes.Ticket>> walletTickets = new java.util.HashMap<>();
    /** Refunds: how many times a receipt was asked for, by ticket id. */
    public final java.util.Map<String, Integer> receiptRequests = new java.util.HashMap<>();
    /**
     * Stations: the brand's stations by id, as the JSON the stations route lists, and the ids of the stations reachable
     * from each origin id. StationRoutes fills both from stubs/backend/data/stations.json.
     */
    public final java.util.Map<Integer, org.json.JSONObject> stations = new java.util.LinkedHashMap<>();
    public final java.util.Map<Integer, java.util.Set<Integer>> stationDestinations = new java.util.HashMap<>();
    /**
     * Tokens: each account's tokens by account id, the smart cards the backend knows by inventory control number, and
     * the brand's token rules: whether it has a barcode scheme, whether secondary smart cards are allowed and how many
     * secondary tokens an account may have.
     */
    public final java.util.Map<String, java.util.List<TokenRoutes.Token>> accountTokens = new java.util.HashMap<>();
    public final java.util.Map<String, TokenRoutes.SmartCard> smartCards = TokenRoutes.smartCards();
    public boolean barcodeSchemeAvailable = true;
    public boolean secondarySmartcardsAllowed = true;
    public int maxSecondaryTokens = 2;
    /**
     * Orders: the products (looked up by selection keys or fare type) and the fares between two stations, as the
     * data file gives them, the transaction fees by id and the currency of every price. OrderRoutes fills them from
     * stubs/backend/data/products.json.
     */
    public final java.util.List<org.json.JSONObject> orderProducts = new java.util.ArrayList<>();
    public final java.util.List<org.json.JSONObject> orderFares = new java.util.ArrayList<>();
    public final java.util.Map<Integer, Integer> transactionFees = new java.util.HashMap<>();
    public String orderCurrencyCode;
    /** Saved cards: each account's saved (tokenized) cards by account id, in the order they were saved. */
    public final java.util.Map<String, java.util.List<CardRoutes.Card>> savedCards = new java.util.HashMap<>();
    /**
     * Purchases: the purchases taken by purchase id, and each account's stored value balance by account id (in the
     * minor unit of orderCurrencyCode; an account without an entry has none).
     */
    public final java.util.Map<String, PurchaseRoutes.Purchase> purchases = new java.util.LinkedHashMap<>();
    public final java.util.Map<String, Integer> storedValueBalances = new java.util.HashMap<>();
    /**
     * Top-ups: how many top-ups raised each account's balance by account id (part of its ledger position), the top-ups
     * and autoload card checks by purchase id, the InComm barcodes issued, and the least and largest amount
     * a top-up (or an InComm barcode) may be, in the minor unit of orderCurrencyCode.
     */
    public final java.util.Map<String, Integer> storedValueTopUps = new java.util.HashMap<>();
    public final java.util.Map<String, TopUpRoutes.TopUp> topUps = new java.util.LinkedHashMap<>();
    public final java.util.Set<String> incommBarcodes = new java.util.HashSet<>();
    public int topUpMinimum = 500;
    public int topUpMaximum = 10000;
    /** Autoloads: each account's autoloads by account id, and the brand's autoload configuration (null: none). */
    public final java.util.Map<String, java.util.List<AutoloadRoutes.Autoload>> autoloads = new java.util.HashMap<>();
    public org.json.JSONObject autoloadConfig = AutoloadRoutes.defaultConfig();
}
