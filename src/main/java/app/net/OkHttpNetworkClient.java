/*
 * Sends requests through OkHttp asynchronously. send builds the URI with its query parameters,
 * builds the OkHttp request with headers and body, wraps the caller's listener in a
 * ResponseCallback from the factory, and enqueues the call. The result therefore arrives later on
 * that listener rather than as a return value.
 */
package app.net;

import app.network.HttpRequest;

import kotlin.NoWhenBranchMatchedException;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import android.net.Uri;

import app.exception.MissingHeaderException;

import java.util.Map;
import java.util.Set;

/**
 * Network client implementation for OkHttp3.
 */
public final class OkHttpNetworkClient implements HttpClient {

    private final ResponseCallback.CallbackFactory callbackFactory;
    private final OkHttpClient client;

    public OkHttpNetworkClient(OkHttpClient okHttpClient,
                               ResponseCallback.CallbackFactory responseCallbackFactory) {
        this.client = okHttpClient;
        this.callbackFactory = responseCallbackFactory;
    }

    @Override
    public void send(final String url,
                     final HttpRequest httpMethod,
                     final Map<String, Set<String>> parameters,
                     final Map<String, String> headers,
                     final byte[] body,
                     final app.http.ResponseCallback httpResponseListener) {
        Uri uri = buildUri(url, parameters);
        Request request = buildRequest(uri, headers, httpMethod, body);
        ResponseCallback responseCallback = callbackFactory.create(httpResponseListener);
        // enqueue returns at once; success or failure is delivered on an OkHttp background thread
        // through the wrapped listener.
        client.newCall(request).enqueue(responseCallback);
    }

    public final Request buildRequest(Uri uri,
                                      Map<String, String> headers,
                                      HttpRequest httpMethod,
                                      byte[] body) {
        // Every method, GET included, needs a Content-Type header. Without it the call throws
        // before any network work is done, and the header's value is what createBody parses into a
        // media type.
        if (!headers.containsKey("Content-Type")) {
            throw new MissingHeaderException("You must supply a Content-Type header");
        }
        Request.Builder requestBuilder = new Request.Builder()
                .url(uri.toString())
                .headers(Headers.Companion.of(headers));
        // The body is built for every method before the switch but is not used by GET. DELETE does
        // send it, so a null body becomes an empty DELETE body.
        final RequestBody okBody = createBody(headers, body);
        switch (httpMethod) {
            case GET: requestBuilder.get(); break;
            case POST: requestBuilder.post(okBody); break;
            case PUT: requestBuilder.put(okBody); break;
            case PATCH: requestBuilder.patch(okBody); break;
            case DELETE: requestBuilder.delete(okBody); break;
            // Reached only by an HttpRequest constant that is not listed above.
            default: throw new NoWhenBranchMatchedException();
        }
        return requestBuilder.build();
    }

    public final Uri buildUri(String url, Map<String, Set<String>> parameters) {
        final Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        // Each value in a key's set becomes its own query pair, so {"id": {"1", "2"}} yields
        // ?id=1&id=2 in the set's iteration order. An empty set adds nothing for that key.
        for (Map.Entry<String, Set<String>> entry : parameters.entrySet()) {
            for (String value : entry.getValue()) {
                uriBuilder.appendQueryParameter(entry.getKey(), value);
            }
        }
        return uriBuilder.build();
    }

    private RequestBody createBody(Map<String, String> headers, byte[] body) {
        String contentTypeHeader = headers.get("Content-Type");
        MediaType mediaType = contentTypeHeader != null
                ? MediaType.Companion.get(contentTypeHeader)
                : null;
        final byte[] bytes = (body != null ? body : new byte[0]);
        return RequestBody.Companion.create(bytes, mediaType);
    }
}
