/*
 * Runs a request through an ErrorHandledRequest and returns its Result directly, optionally
 * encrypting the payload and decrypting the reply. On the plain path the request's result is
 * passed through. On the encrypted path, network errors are wrapped as encryption errors, and
 * decryption failures become code 101 errors through the ThrowableMapper.
 */
package app.http;

import app.network.HttpRequest;
import app.network.HttpResponse;
import app.result.Result;
import app.core.BaseError;
import app.network.error.EncryptionError;
import app.util.MessageCipher;
import app.util.ThrowableMapper;
import crypto.CipherEngine;
import crypto.CipherEngines;
import java.util.Map;

public class RequestExecutor {

    private final ErrorHandledRequest.ErrorHandledRequestFactory requestFactory;
    private final MessageCipher.MessageCipherFactory cryptoFactory;
    private final ThrowableMapper errorTranslator;

    public RequestExecutor(ErrorHandledRequest.ErrorHandledRequestFactory requestFactory,
                           MessageCipher.MessageCipherFactory cryptoFactory,
                           ThrowableMapper errorTranslator) {
        this.requestFactory = requestFactory;
        this.cryptoFactory = cryptoFactory;
        this.errorTranslator = errorTranslator;
    }

    /**
     * One cipher and one KeyParams instance serve both directions, so the reply is decrypted with
     * the same parameters used to encrypt the payload. The result is taken from execute() on the
     * request.
     */
    private Result decodeResponse(Map headers, byte[] payload, String path, HttpRequest options, Map queryParams) {
        MessageCipher cipher = cryptoFactory.create();
        CipherEngine keyParams = CipherEngines.create(false);
        // Only decryption failures are caught in this method; anything thrown while encrypting or
        // executing reaches the caller.
        byte[] encryptedPayload = cipher.encrypt(payload, keyParams);
        Result result = requestFactory.create(path, options, headers, queryParams, encryptedPayload).execute();

        // Callers of the encrypted path receive an EncryptionError that keeps the network error as
        // its cause.
        if (result.hasError()) {
            BaseError error = result.getError();
            return new Result(null, EncryptionError.underlyingNetworkError(error));
        }

        HttpResponse response = (HttpResponse)result.getValue();
        byte[] responseBody = response.getBody();

        // The body is only decrypted when the server flags it as encrypted
        if (Boolean.parseBoolean((String)response.getHeaders().get("jr-encrypted-content"))) {

            try {
                responseBody = cipher.decrypt(responseBody, keyParams);
            } catch (Exception e) {
                return errorResponse(e);
            }
        }

        // Headers and status code are kept as they were; only the body is replaced.
        HttpResponse decodedResponse = new HttpResponse(response.getHeaders(), responseBody, response.getStatusCode());
        
        return new Result(decodedResponse, null);
    }

    private Result forwardResponse(Map headers, byte[] payload, String path, HttpRequest options, Map queryParams) {
        Result result = requestFactory.create(path, options, headers, queryParams, payload).execute();

        // An error is returned in a new Result carrying the same error, and a success is returned
        // unchanged.
        if (result.hasError()) {
            BaseError error = result.getError();
            return new Result(null, error);
        }

        return result;
    }

    private Result errorResponse(Exception e) {
        BaseError error = EncryptionError.wrapCode101(errorTranslator.toModel(e));
        return new Result(null, error);
    }

    public Result execute(String path, HttpRequest options, Map headers, Map queryParams, byte[] payload, boolean encrypted) {

        // The flag alone chooses between the two paths; headers and payload are handed over as
        // given.
        if (encrypted) {
            return decodeResponse(headers, payload, path, options, queryParams);
        } else {
            return forwardResponse(headers, payload, path, options, queryParams);
        }
    }
}
