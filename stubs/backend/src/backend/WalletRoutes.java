package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Response;
import backend.BrokerRoutes.Session;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the broker's wallet ticket routes, which the SDK's sync stages call: SyncApi (the wallet sync run by
 * SyncTask), TicketSyncRequest, TicketDownloadRequest and TicketListRequest, all {@code POST} under
 * {@link BrokerRoutes#PREFIX}, within a live session (else {@link BrokerRoutes#sessionExpired()}):
 * <ul>
 * <li>{@code wallet/sync} {@code {"body": {"ticketSyncData": [S...]}}}: the activations each S lists are recorded on
 * the owner's ticket of that eTicketNumber; the reply lists all the owner's tickets;</li>
 * <li>{@code tickets/sync}: the same, but the reply lists only the tickets the request named;</li>
 * <li>{@code tickets/download} {@code {"eTicketNumber"}}: that ticket;</li>
 * <li>{@code tickets/list} {@code {}}: all the owner's tickets.</li>
 * </ul>
 * S = {@code {"activationStarts": [ms...], "activations": [{"activationStart", "geolocation"?}], "eTicketNumber",
 * "state", "uses"}}. Every reply is {@code {"body": {"ticketList": [T...], "ticketToDeletedIds": [id...], "status":
 * "OK"}, "tokenInfo"}}; ticketToDeletedIds names the requested eTicketNumbers that are not the owner's (the SDK
 * deletes those tickets). The owner is the session's signed-in account, or its device's app id when none is signed
 * in; an owner without tickets gets an empty list. T = {@code {"id", "ownerId", "productName", "price": {"amount",
 * "currencyCode"}, "purchaseDate" (ms, when issued), "state", "validityPeriod": {"validFromTimestamp", "validToTimestamp"}, "activationDetails":
 * {"activationDurationMinutes", "activations", "maxActivations", "implicitActivation", "activationStartTimestamp"?,
 * "firstActivationTimestamp"?}, "barcodes": [{"name", "payload" (the ticket id), "symbology", "primary", "dynamic"}],
 * "isSelfServiceRefundEnabled", and from the product it was bought as: "fareType", "ticketStrapline" (the product's
 * strapline), "ticketSymbols" (one entry a character of the product's symbols) and, for a fare, "journey":
 * {"originId", "destinationId"}} — the shape the SDK stores as its ticket file.
 * <p>
 * Tickets come from {@link #issueTicket} (the purchase routes, or tests), or from
 * {@code POST /stand-in/wallet/tickets} {@code {"username", "productName", "amount", "currencyCode", "validFrom"?,
 * "validTo", "maxActivations", "activationDurationMinutes"}} → T (404 for an unknown user name).
 */
public final class WalletRoutes {

    /** A ticket the backend issued to an owner (an account id, or an app id for a device without account). */
    public static final class Ticket {
        public final String id;
        public final String ownerId;
        public final String productName;
        public final int amount;
        public final String currencyCode;
        public final long validFrom;
        public final long validTo;
        public final int maxActivations;
        public final int activationDurationMinutes;
        /** When the ticket was issued (bought), epoch millis. */
        public final long purchaseDate = System.currentTimeMillis();
        /** The activation start times recorded for the ticket (each reported once by a device). */
        public final TreeSet<Long> activationStarts = new TreeSet<>();
        /** REFUNDED or CANCELLED once another route ends the ticket, and when (epoch millis); null before. */
        public String finalState;
        public Long finalStateDate;
        /** The catalogue product or fare the ticket was bought as (PurchaseRoutes), or null. */
        public JSONObject product;

        public Ticket(String id, String ownerId, String productName, int amount, String currencyCode, long validFrom,
                long validTo, int maxActivations, int activationDurationMinutes) {
            this.id = id;
            this.ownerId = ownerId;
            this.productName = productName;
            this.amount = amount;
            this.currencyCode = currencyCode;
            this.validFrom = validFrom;
            this.validTo = validTo;
            this.maxActivations = maxActivations;
            this.activationDurationMinutes = activationDurationMinutes;
        }

        /**
         * The backend's view: the final state once set, BEFORE_VP before validity, after it USED when activated and
         * EXPIRED when not, ACTIVE within the last activation, USED with no activations left, else LIVE.
         */
        public String state(long now) {
            if (finalState != null) {
                return finalState;
            }
            if (now < validFrom) {
                return "BEFORE_VP";
            }
            if (now >= validTo) {
                return activationStarts.isEmpty() ? "EXPIRED" : "USED";
            }
            if (!activationStarts.isEmpty() && now < activationStarts.last() + activationDurationMinutes * 60000L) {
                return "ACTIVE";
            }
            return activationStarts.size() >= maxActivations ? "USED" : "LIVE";
        }

        /**
         * When the ticket reached its final state: the date another route ended it, else the end of its last
         * activation when USED, else the end of its validity when EXPIRED; null before.
         */
        Long finalisationDate(long now) {
            if (finalState != null) {
                return finalStateDate;
            }
            String state = state(now);
            if ("USED".equals(state)) {
                return Math.min(activationStarts.last() + activationDurationMinutes * 60000L, validTo);
            }
            return "EXPIRED".equals(state) ? validTo : null;
        }

        /** Whether the ticket's product allows a refund ("refundable"); a ticket without product does. */
        public boolean refundable() {
            return product == null || product.optBoolean("refundable");
        }

        JSONObject toJson(long now) throws JSONException {
            JSONObject details = new JSONObject()
                    .put("activationDurationMinutes", activationDurationMinutes)
                    .put("activations", activationStarts.size())
                    .put("maxActivations", maxActivations)
                    .put("implicitActivation", false);
            if (!activationStarts.isEmpty()) {
                details.put("activationStartTimestamp", activationStarts.last())
                        .put("firstActivationTimestamp", activationStarts.first());
            }
            JSONObject json = new JSONObject()
                    .put("id", id)
                    .put("ownerId", ownerId)
                    .put("productName", productName)
                    .put("price", new JSONObject().put("amount", amount).put("currencyCode", currencyCode))
                    .put("purchaseDate", purchaseDate)
                    .put("state", state(now))
                    .put("validityPeriod", new JSONObject().put("validFromTimestamp", validFrom)
                            .put("validToTimestamp", validTo))
                    .put("activationDetails", details)
                    .put("barcodes", new JSONArray().put(new JSONObject().put("name", "primary").put("payload", id)
                            .put("symbology", "QR").put("primary", true).put("dynamic", false)))
                    .put("isSelfServiceRefundEnabled", refundable())
                    .putOpt("finalisationDate", finalisationDate(now));
            if (product != null) {
                JSONArray symbols = new JSONArray();
                for (char symbol : product.optString("ticketSymbols").toCharArray()) {
                    symbols.put(String.valueOf(symbol));
                }
                json.put("fareType", product.optString("fareType", null))
                        .put("ticketStrapline", product.optString("productStrapline", null))
                        .put("ticketSymbols", symbols);
                if (product.has("originStationId")) {
                    json.put("journey", new JSONObject().put("originId", product.getInt("originStationId"))
                            .put("destinationId", product.getInt("destinationStationId")));
                }
            }
            return json;
        }
    }

    private final Backend backend;

    WalletRoutes(BackendServer server) {
        this.backend = server.backend;
        server.route("POST", BrokerRoutes.PREFIX + "wallet/sync", request -> sync(request, false))
                .route("POST", BrokerRoutes.PREFIX + "tickets/sync", request -> sync(request, true))
                .route("POST", BrokerRoutes.PREFIX + "tickets/download", this::download)
                .route("POST", BrokerRoutes.PREFIX + "tickets/list", this::list)
                .route("POST", "/stand-in/wallet/tickets", this::issue);
    }

    /** Issues a ticket to an owner; its eTicketNumber is new. */
    public static Ticket issueTicket(Backend backend, String ownerId, String productName, int amount,
            String currencyCode, long validFrom, long validTo, int maxActivations, int activationDurationMinutes) {
        String id = "ET-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase(Locale.ROOT);
        Ticket ticket = new Ticket(id, ownerId, productName, amount, currencyCode, validFrom, validTo, maxActivations,
                activationDurationMinutes);
        backend.walletTickets.computeIfAbsent(ownerId, owner -> new ArrayList<>()).add(ticket);
        return ticket;
    }

    private static String owner(Session session) {
        return session.accountId != null ? session.accountId : session.appId;
    }

    private Ticket find(String ownerId, String id) {
        for (Ticket ticket : backend.walletTickets.getOrDefault(ownerId, new ArrayList<>())) {
            if (ticket.id.equals(id)) {
                return ticket;
            }
        }
        return null;
    }

    /**
     * Records each listed activation start the ticket does not have yet, and answers the owner's tickets (all of them,
     * or only the named ones).
     */
    private Response sync(Request request, boolean namedOnly) throws JSONException {
        Session session = BrokerRoutes.session(backend, request);
        if (session == null) {
            return BrokerRoutes.sessionExpired();
        }
        String ownerId = owner(session);
        JSONObject body = request.json().optJSONObject("body");
        JSONArray entries = body == null ? null : body.optJSONArray("ticketSyncData");
        if (entries == null) {
            return Response.text(400, "the sync takes a body with ticketSyncData");
        }
        List<Ticket> named = new ArrayList<>();
        JSONArray deleted = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            String id = entry.optString("eTicketNumber", null);
            Ticket ticket = id == null ? null : find(ownerId, id);
            if (ticket == null) {
                if (id != null) {
                    deleted.put(id);
                }
                continue;
            }
            JSONArray starts = entry.optJSONArray("activationStarts");
            for (int j = 0; starts != null && j < starts.length(); j++) {
                ticket.activationStarts.add(starts.getLong(j));
            }
            named.add(ticket);
        }
        List<Ticket> listed = namedOnly ? named : backend.walletTickets.getOrDefault(ownerId, new ArrayList<>());
        return reply(session, listed, deleted);
    }

    private Response download(Request request) throws JSONException {
        Session session = BrokerRoutes.session(backend, request);
        if (session == null) {
            return BrokerRoutes.sessionExpired();
        }
        String id = request.json().optString("eTicketNumber", null);
        Ticket ticket = id == null ? null : find(owner(session), id);
        List<Ticket> listed = new ArrayList<>();
        JSONArray deleted = new JSONArray();
        if (ticket != null) {
            listed.add(ticket);
        } else if (id != null) {
            deleted.put(id);
        }
        return reply(session, listed, deleted);
    }

    private Response list(Request request) throws JSONException {
        Session session = BrokerRoutes.session(backend, request);
        if (session == null) {
            return BrokerRoutes.sessionExpired();
        }
        return reply(session, backend.walletTickets.getOrDefault(owner(session), new ArrayList<>()), new JSONArray());
    }

    private Response issue(Request request) throws JSONException {
        JSONObject body = request.json();
        AccountRoutes.Account account = backend.accounts.get(body.optString("username", "").toLowerCase(Locale.ROOT));
        if (account == null) {
            return Response.text(404, "unknown user name");
        }
        long now = System.currentTimeMillis();
        Ticket ticket = issueTicket(backend, account.accountId, body.getString("productName"), body.getInt("amount"),
                body.getString("currencyCode"), body.optLong("validFrom", now), body.getLong("validTo"),
                body.getInt("maxActivations"), body.getInt("activationDurationMinutes"));
        return Response.ok(ticket.toJson(now));
    }

    private static Response reply(Session session, List<Ticket> tickets, JSONArray deleted) throws JSONException {
        long now = System.currentTimeMillis();
        JSONArray list = new JSONArray();
        for (Ticket ticket : tickets) {
            list.put(ticket.toJson(now));
        }
        JSONObject body = new JSONObject().put("ticketList", list).put("ticketToDeletedIds", deleted)
                .put("status", "OK");
        return Response.ok(BrokerRoutes.withToken(new JSONObject().put("body", body), session));
    }
}
