package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.net.OkHttpNetworkClient;
import app.net.ResponseCallback;
import app.network.HttpRequest;
import app.network.HttpResponse;
import app.result.Result;
import app.util.ThrowableMapper;
import backend.BackendServer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import okhttp3.OkHttpClient;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** StatusCheckedRequest over OkHttp against the stand-in's broker routes. */
public class StatusCheckedRequestTest {

    private BackendServer server;
    private StatusCheckedRequest.StatusCheckedRequestFactory factory;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(0).start();
        factory = new StatusCheckedRequest.StatusCheckedRequestFactory(new OkHttpNetworkClient(new OkHttpClient(),
                new ResponseCallback.CallbackFactory(new ThrowableMapper())));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Result post(String path, JSONObject body) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        String url = "http://localhost:" + server.port() + "/edge/broker/enc/rest/V3.5/brand/" + path;
        return factory.create(url, HttpRequest.POST, headers, Collections.emptyMap(),
                body.toString().getBytes(StandardCharsets.UTF_8)).execute();
    }

    private static JSONObject body(Result result) throws Exception {
        return new JSONObject(new String(((HttpResponse) result.getValue()).getBody(), StandardCharsets.UTF_8));
    }

    @Test
    public void aSuccessfulStatusGivesTheResponse() throws Exception {
        Result registered = post("device/register", new JSONObject().put("password", "nonce-1")
                .put("header", new JSONObject().put("deviceId", "device-1")));
        assertNull(registered.getError());
        assertEquals(200, ((HttpResponse) registered.getValue()).getStatusCode());
        String session = body(registered).getJSONObject("tokenInfo").getString("token");

        Result token = post("token", new JSONObject().put("payload", new JSONObject().put("type", "eta"))
                .put("header", new JSONObject().put("sessionToken", session)));

        assertNull(token.getError());
        String jwt = body(token).getJSONObject("key").getString("value");
        assertEquals(3, jwt.split("\\.").length);
    }

    @Test
    public void anErrorStatusBecomesAnHttpErrorWithTheBody() throws Exception {
        Result registered = post("device/register", new JSONObject().put("password", "nonce-2")
                .put("header", new JSONObject().put("deviceId", "device-2")));
        String session = body(registered).getJSONObject("tokenInfo").getString("token");

        Result result = post("token", new JSONObject().put("payload", new JSONObject().put("type", "xyz"))
                .put("header", new JSONObject().put("sessionToken", session)));

        assertNull(result.getValue());
        assertEquals("network.http", result.getError().getDomain());
        assertEquals(Integer.valueOf(400), result.getError().getCode());
        assertTrue(result.getError().getDescription().contains("payload.type"));
    }
}
