/*
 * Adapts OkHttp's callback to the app's listener. A transport failure becomes a ClientError passed
 * to onError, while any response that is received, whatever its status code, is copied into an
 * HttpResponse and passed to onSuccess.
 */
package app.net;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.network.HttpResponse;

import app.core.BaseError;
import app.network.error.ClientError;
import app.util.ThrowableMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLPeerUnverifiedException;

public class ResponseCallback implements Callback {

    /**
     * Because the constructor is private, this factory is the only way to get a ResponseCallback.
     * Each create call gives a fresh callback bound to one listener and the shared mapper.
     */
    public static class CallbackFactory {

        ThrowableMapper errorMapper;

        public CallbackFactory(ThrowableMapper errorMapper) {
            this.errorMapper = errorMapper;
        }

        public ResponseCallback create(app.http.ResponseCallback listener) {
            return new ResponseCallback(listener, this.errorMapper);
        }
    }

    private final app.http.ResponseCallback listener;
    private final ThrowableMapper errorMapper;

    private ResponseCallback(app.http.ResponseCallback listener,
                             ThrowableMapper errorMapper) {
        this.listener = listener;
        this.errorMapper = errorMapper;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        listener.onError(mapError(e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            Map<String, String> headers = toHeaderMap(response.headers());
            ResponseBody body = response.body();
            // Reads the whole body into memory. A missing body becomes an empty array, and a read
            // failure falls into the catch below as error 100.
            byte[] bytes = body != null ? body.bytes() : new byte[0];
            HttpResponse httpResponse = new HttpResponse(headers, bytes, response.code());
            listener.onSuccess(httpResponse);
        } catch (IOException e) {
            ClientError fiError = new ClientError(ClientError.errorCode100,
                    "Failed loading the response body into memory",
                    errorMapper.toModel(e));
            listener.onError(fiError);
        }
    }

    private BaseError mapError(IOException e) {
        // An unverified peer gets the dedicated certificate error; every other IOException is
        // reported as code 900.
        if (e instanceof SSLPeerUnverifiedException)
            return ClientError.certificateFailure(errorMapper.toModel(e));
        return new ClientError(
                900,
                "Unexpected error.",
                errorMapper.toModel(e));
    }

    private Map<String, String> toHeaderMap(Headers headers) {
        Map<String, String> headerMap = new HashMap<>();
        // A header name that repeats keeps only its last value, since each put overwrites the
        // earlier one. For example, two Set-Cookie lines leave just the second.
        for (int i = 0; i < headers.size(); i++) {
            headerMap.put(headers.name(i), headers.value(i));
        }
        return headerMap;
    }
}
