package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ticketing backend, for this machine only: the JDK's HTTP server on the loopback address,
 * with every state in memory ({@link Backend}). Each area adds its routes in {@link #BackendServer(int)}.
 * Started by the tests, or by hand: {@code stubs/backend/run.sh [port]}.
 */
public final class BackendServer {

    /** A request as the routes see it: path parameters are the route pattern's groups. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;
        public final List<String> params;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, String body,
                List<String> params) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.params = params;
        }

        public String param(int i) {
            return params.get(i);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The body as a JSON object; an empty body gives an empty object. */
        public JSONObject json() throws JSONException {
            return body.isEmpty() ? new JSONObject() : new JSONObject(body);
        }
    }

    public static final class Response {
        final int status;
        final String body;
        final String contentType;

        public Response(int status, String body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        public static Response json(int status, Object json) {
            return new Response(status, String.valueOf(json), "application/json");
        }

        public static Response ok(Object json) {
            return json(200, json);
        }

        public static Response text(int status, String text) {
            return new Response(status, text, "text/plain");
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;
    public final Backend backend = new Backend();

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::dispatch);
        new BrokerRoutes(this);
        new PurchaseRoutes(this);
        new CardRoutes(this);
        new OrderRoutes(this);
        new TokenRoutes(this);
        new RefundRoutes(this);
        new StationRoutes(this);
        new WalletRoutes(this);
        new AccountRoutes(this);
        new EntitlementRoutes(this);
        new HomeRoutes(this);
        new LogRoutes(this);
        new TopUpRoutes(this);
        new AutoloadRoutes(this);
    }

    /** Adds a route; {@code pathPattern} is a regular expression over the whole path, its groups are the params. */
    public BackendServer route(String method, String pathPattern, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathPattern), handler));
        return this;
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Route found = null;
            List<String> params = new ArrayList<>();
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) {
                    continue;
                }
                pathKnown = true;
                if (route.method.equals(method)) {
                    found = route;
                    for (int i = 1; i <= m.groupCount(); i++) {
                        params.add(m.group(i));
                    }
                    break;
                }
            }
            if (found == null) {
                response = Response.text(pathKnown ? 405 : 404, method + " " + path);
            } else {
                Map<String, String> headers = new HashMap<>();
                exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                Request request = new Request(method, path, query(exchange.getRequestURI().getRawQuery()), headers,
                        body, params);
                synchronized (backend) {
                    response = found.handler.handle(request);
                }
            }
        } catch (JSONException e) {
            response = Response.text(400, "bad JSON: " + e.getMessage());
        } catch (Exception e) {
            response = Response.text(500, String.valueOf(e));
        }
        byte[] bytes = response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        BackendServer server = new BackendServer(port).start();
        System.out.println("stand-in backend on http://localhost:" + server.port());
    }
}
