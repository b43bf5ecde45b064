package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in backend's state, all in memory: each area keeps its accounts, sessions, orders, tickets, cards,
 * balances and autoloads here. Routes run one at a time (BackendServer holds this object's lock).
 */
public final class Backend {

    /** Broker: the registered devices by app id, the sessions by token, the issued edge tokens' claims by token. */
    public final Map<String, BrokerRoutes.Device> brokerDevices = new HashMap<>();
    public final Map<String, BrokerRoutes.Session> brokerSessions = new HashMap<>();
    public final Map<String, org.json.JSONObject> brokerEdgeTokens = new HashMap<>();
    /** How long a session lives after its last use. */
    public long brokerSessionLifetimeMillis = 30 * 60 * 1000L;
    /** Accounts: the accounts by user name (lower case), the external tokens issued, with the user name each signs in. */
    public final Map<String, AccountRoutes.Account> accounts = new HashMap<>();
    public final Map<String, String> accountExternalTokens = new HashMap<>();
    /** Home: the main message set for an account, by account id, and the one every other caller gets. */
    public final Map<String, String> homeMessages = new HashMap<>();
    public String homeDefaultMessage = "Welcome";
    /** Logs: the batches the error log endpoint and the log collector received, in order (LogRoutes). */
    public final List<org.json.JSONObject> errorLogs = new ArrayList<>();
    public final List<org.json.JSONObject> collectedLogs = new ArrayList<>();
    /**
     * Entitlements: the product restriction catalogue, the proof ids the broker accepts with their expiry (epoch ms),
     * the proof ids already used, each account's entitlements by account id, the next entitlement id, and the rewards
     * magic link tokens issued, with the account each signs in.
     */
    public final List<EntitlementRoutes.Restriction> productRestrictions = EntitlementRoutes.catalogue();
    public final Map<String, Long> entitlementProofIds = EntitlementRoutes.proofIds();
    public final Set<String> usedProofIds = new HashSet<>();
    public final Map<String, List<EntitlementRoutes.Entitlement>> entitlements = new HashMap<>();
    public int nextEntitlementId = 1;
    public final Map<String, String> rewardsMagicLinks = new HashMap<>();
    /** Wallet: the issued tickets by owner (an account id, or an app id for a device without account). */
    public final Map<String, List<WalletRoutes.Ticket>> walletTickets = new HashMap<>();
    /** Refunds: how many times a receipt was asked for, by ticket id. */
    public final Map<String, Integer> receiptRequests = new HashMap<>();
    /**
     * Stations: the brand's stations by id, as the JSON the stations route lists, and the ids of the stations reachable
     * from each origin id. StationRoutes fills both from stubs/backend/data/stations.json.
     */
    public final Map<Integer, org.json.JSONObject> stations = new LinkedHashMap<>();
    public final Map<Integer, Set<Integer>> stationDestinations = new HashMap<>();
    /**
     * Tokens: each account's tokens by account id, the smart cards the backend knows by inventory control number, and
     * the brand's token rules: whether it has a barcode scheme, whether secondary smart cards are allowed and how many
     * secondary tokens an account may have.
     */
    public final Map<String, List<TokenRoutes.Token>> accountTokens = new HashMap<>();
    public final Map<String, TokenRoutes.SmartCard> smartCards = TokenRoutes.smartCards();
    public boolean barcodeSchemeAvailable = true;
    public boolean secondarySmartcardsAllowed = true;
    public int maxSecondaryTokens = 2;
    /**
     * Orders: the products (looked up by selection keys or fare type) and the fares between two stations, as the
     * data file gives them, the transaction fees by id and the currency of every price. OrderRoutes fills them from
     * stubs/backend/data/products.json.
     */
    public final List<org.json.JSONObject> orderProducts = new ArrayList<>();
    public final List<org.json.JSONObject> orderFares = new ArrayList<>();
    public final Map<Integer, Integer> transactionFees = new HashMap<>();
    public String orderCurrencyCode;
    /** Saved cards: each account's saved (tokenized) cards by account id, in the order they were saved. */
    public final Map<String, List<CardRoutes.Card>> savedCards = new HashMap<>();
    /**
     * Purchases: the purchases taken by purchase id, and each account's stored value balance by account id (in the
     * minor unit of orderCurrencyCode; an account without an entry has none).
     */
    public final Map<String, PurchaseRoutes.Purchase> purchases = new LinkedHashMap<>();
    public final Map<String, Integer> storedValueBalances = new HashMap<>();
    /**
     * Top-ups: how many top-ups raised each account's balance by account id (part of its ledger position), the top-ups
     * and autoload card checks by purchase id, the InComm barcodes issued, and the least and largest amount
     * a top-up (or an InComm barcode) may be, in the minor unit of orderCurrencyCode.
     */
    public final Map<String, Integer> storedValueTopUps = new HashMap<>();
    public final Map<String, TopUpRoutes.TopUp> topUps = new LinkedHashMap<>();
    public final Set<String> incommBarcodes = new HashSet<>();
    public int topUpMinimum = 500;
    public int topUpMaximum = 10000;
    /** Autoloads: each account's autoloads by account id, and the brand's autoload configuration (null: none). */
    public final Map<String, List<AutoloadRoutes.Autoload>> autoloads = new HashMap<>();
    public org.json.JSONObject autoloadConfig = AutoloadRoutes.defaultConfig();
}
