package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Response;

/**
 * Stands in for the messaging service's home endpoint, which the SDK's HomeLoader reads for getMainMessage:
 * {@code GET /edge/messaging/api/v1/{apiVersion}/home?appId=..[&accountId=..]}. The reply body is the main message
 * as plain text (the SDK passes the body on as it is): the message set for the account in
 * {@link Backend#homeMessages}, else {@link Backend#homeDefaultMessage}. An app id the broker never registered
 * gets 404, which the SDK reports as its NOT_FOUND error; a request without an app id gets 400.
 */
public final class HomeRoutes {

    private final Backend backend;

    HomeRoutes(BackendServer server) {
        this.backend = server.backend;
        server.route("GET", "/edge/messaging/api/v1/([^/]+)/home", this::home);
    }

    private Response home(Request request) {
        String appId = request.query.get("appId");
        if (appId == null || appId.isEmpty()) {
            return Response.text(400, "home takes an appId");
        }
        if (!backend.brokerDevices.containsKey(appId)) {
            return Response.text(404, "unknown appId " + appId);
        }
        String accountId = request.query.get("accountId");
        String message = accountId == null ? null : backend.homeMessages.get(accountId);
        return Response.text(200, message != null ? message : backend.homeDefaultMessage);
    }
}
