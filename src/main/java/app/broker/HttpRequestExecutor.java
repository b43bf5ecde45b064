/*
 * Sends one request to the broker and returns the raw response text. execute builds the URL from
 * the fixed hostname, brand id and the given path, then fetches headers. It then sends the body
 * either encrypted or plain through a status-checked request. The response text is parsed into a
 * DefaultBrokerResponse and handed to the response handler with the session UUID before the
 * unparsed text is returned. Header and parse failures become unexpected errors, request failures
 * become underlying network errors, and a decryption exception becomes a code-102 error.
 */
package app.broker;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.json.JSONException;

import app.core.BaseError;
import crypto.CipherEngine;
import crypto.CipherEngines;
import app.http.HeaderProvider;
import app.http.StatusCheckedRequest;
import app.json5.JsonMapper;
import app.net2.ParseError;
import app.network.BrokerResponse;
import app.network.DefaultBrokerResponse;
import app.network.HttpRequest;
import app.network.HttpResponse;
import app.network.error.BrokerError;
import app.result.Result;
import app.util.MessageCipher;
import app.util.ThrowableMapper;

public class HttpRequestExecutor {
    /**
     * Shared empty map passed as the fourth argument of every request this class creates.
     */
    private static final Map EMPTY_MAP = Collections.emptyMap();
    private final String brandId;
    private final StatusCheckedRequest.StatusCheckedRequestFactory statusCheckedRequestFactory;
    private final HeaderProvider headerSource;
    private final JsonMapper jsonMapper;
    private final String hostname;
    private final MessageCipher.MessageCipherFactory cipherFactory;
    private final ResponseHandler responseHandler;
    /**
     * Drives both the secure flag on the URL and the choice of cipher path, so a secure URL always
     * goes with an encrypted body.
     */
    private final boolean encrypted;
    private final ThrowableMapper throwableMapper;

    HttpRequestExecutor(String hostname2, String brandId2, HeaderProvider headerFactory, MessageCipher.MessageCipherFactory cipherFactory2, StatusCheckedRequest.StatusCheckedRequestFactory statusCheckedRequestFactory2, JsonMapper jsonMapper2, ResponseHandler responseHandler2, ThrowableMapper throwableMapper2, boolean encrypted2) {
        this.hostname = hostname2;
        this.brandId = brandId2;
        this.headerSource = headerFactory;
        this.cipherFactory = cipherFactory2;
        this.statusCheckedRequestFactory = statusCheckedRequestFactory2;
        this.jsonMapper = jsonMapper2;
        this.responseHandler = responseHandler2;
        this.throwableMapper = throwableMapper2;
        this.encrypted = encrypted2;
    }

    // Encrypts the request body and decrypts the response body.
    private Result executeEncrypted(Map headers, String url, String content, HttpRequest httpMethod) {
        // The same cipher and engine options are used for both directions, so the response is
        // decrypted with the setup that encrypted the request.
        MessageCipher cipher = cipherFactory.create();
        CipherEngine options = CipherEngines.create(false);
        Result result = this.statusCheckedRequestFactory.create(url, httpMethod, headers, EMPTY_MAP, 
        		cipher.encrypt(content.getBytes(StandardCharsets.UTF_8), options)).execute();
        // A failed request returns before any body is read, wrapped as an underlying network
        // error.
        if (result.isError()) {
            return errorResult((BaseError) result.getError());
        }
        byte[] body = ((HttpResponse) result.getValue()).getBody();
        byte[] decrypted;
        try {
            // A decryption exception is caught and mapped through the throwable mapper into a
            // code-102 error rather than thrown to the caller.
            decrypted = cipher.decrypt(body, options);
        } catch (Exception e) {
            return failWithException(e);
        }
        return new Result(new String(decrypted, StandardCharsets.UTF_8), null);
    }

    private Result executePlain(Map headers, String url, String content, HttpRequest httpMethod) {
        Result result = this.statusCheckedRequestFactory.create(url, httpMethod, headers, EMPTY_MAP, content.getBytes(StandardCharsets.UTF_8)).execute();
        // The body is sent as UTF-8 bytes and the response body is decoded as UTF-8, with the same
        // error wrapping as the encrypted path.
        return result.isError() ? errorResult((BaseError) result.getError()) : new Result(new String(((HttpResponse) result.getValue()).getBody(), StandardCharsets.UTF_8), null);
    }

    private Result failWithException(Exception exc) {
        return new Result(null, BrokerError.wrapCode102(this.throwableMapper.toModel(exc)));
    }

    private Result errorResult(BaseError error) {
        return new Result(null, BrokerError.underlyingNetworkError(error));
    }

    private Result errorResult2(BaseError brokerError) {
        return new Result(null, BrokerError.unexpectedError(brokerError));
    }

    /**
     * Headers are fetched before anything is sent, so a header failure means no request is made.
     * The response handler is called only when the text parses.
     */
    public Result execute(HttpRequest httpMethod, String path, String content, String sessionUuid) {
        String url = new UrlBuilder().setSecure(this.encrypted).setHostname(this.hostname).setBrandId(this.brandId).setPath(path).buildUrl();
        Result headerResult = this.headerSource.getHeaders();
        if (headerResult.isError()) {
            return errorResult2((BaseError) headerResult.getError());
        }
        Result response = this.encrypted ? this.executeEncrypted((Map) headerResult.getValue(), url, content, httpMethod) : this.executePlain((Map) headerResult.getValue(), url, content, httpMethod);
        if (response.isError()) {
            // The error was already wrapped by the send path, so it is passed on unchanged in a
            // new result.
            return new Result(null, (BaseError) response.getError());
        }
        String str = (String) response.getValue();
        BrokerResponse brokerResponse;
        try {
            brokerResponse = (BrokerResponse) this.jsonMapper.fromJson(str, DefaultBrokerResponse.class);
        } catch (JSONException e) {
            // A JSONException from the mapper becomes an unexpected error wrapping a ParseError
            // with the exception's message.
            return this.errorResult2(new ParseError(e.getMessage()));
        }
        // The handler gets the parsed response, while the caller gets the original string.
        this.responseHandler.handleResponse(brokerResponse, sessionUuid);
        return new Result(str, null);
    }
}
