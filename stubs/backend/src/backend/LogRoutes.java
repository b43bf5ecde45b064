package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Response;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the two targets of the SDK's error log (ErrorLogReporter): its endpoint
 * {@code POST /edge/v2/{tenantId}/logging/error}, which answers 200 (the reporter's "delivered"), and the log
 * collector that the same batches are posted to as the backup (FaroTransport), {@code POST /collect/{tenantId}},
 * which answers 202 as a collector does. Each keeps the JSON bodies it receives, in order, in
 * {@link Backend#errorLogs} and {@link Backend#collectedLogs}; a body that is no JSON object gets 400.
 */
public final class LogRoutes {

    private final Backend backend;

    LogRoutes(BackendServer server) {
        this.backend = server.backend;
        server.route("POST", "/edge/v2/([^/]+)/logging/error", request -> receive(request, backend.errorLogs, 200));
        server.route("POST", "/collect/([^/]+)", request -> receive(request, backend.collectedLogs, 202));
    }

    private static Response receive(Request request, List<JSONObject> kept, int status) throws JSONException {
        kept.add(request.json());
        return Response.text(status, "");
    }
}
