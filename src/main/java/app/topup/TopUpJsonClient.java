/*
 * sendRequest runs four steps in order: it serialises the PaymentRequest, gets headers from
 * HeaderProvider, sends a POST through a status-checked request built for the request id, and
 * parses the body. JSON failures on either side become a ParseError, and header failures are kept
 * as the cause; both are wrapped in PurchaseError 900. A failed HTTP call returns its error
 * unchanged.
 */
package app.topup;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import app.result.Result;
import app.network.HttpRequest;
import app.network.HttpResponse;
import app.model.Barcode;
import app.model.PaymentRequest;
import app.http.HeaderProvider;
import app.http.StatusCheckedRequest;
import app.json5.JsonMapper;
import app.net2.ParseError;
import app.error2.PurchaseError;
import app.core.BaseError;

/**
 * Posts a top-up request as a UTF-8 JSON body and parses the JSON reply into a Barcode.
 */
public class TopUpJsonClient {

    private final StatusCheckedRequest.StatusCheckedRequestFactory httpClient;
    private final JsonMapper jsonSerializer;
    private final HeaderProvider authProvider;

    public TopUpJsonClient(StatusCheckedRequest.StatusCheckedRequestFactory httpClient, JsonMapper jsonSerializer, HeaderProvider authProvider) {
        this.httpClient = httpClient;
        this.jsonSerializer = jsonSerializer;
        this.authProvider = authProvider;
    }

    /**
     * Every error built here has code 900, with the given error as its cause, whatever its domain.
     */
    private Result buildError(BaseError t) {
        PurchaseError wrapper = new PurchaseError(Integer.valueOf(900),
                "Unexpected error.",
                t);
        return new Result(null, wrapper);
    }

    private Result wrapJsonError(JSONException e) {
        return buildError(new ParseError(e.getLocalizedMessage()));
    }

    public Result sendRequest(PaymentRequest request, String requestId) {
        String topupJsonBody;
        try {
            topupJsonBody = jsonSerializer.toJson(request);
        } catch (JSONException e) {
            return wrapJsonError(e);
        }

        Result sessionResult = authProvider.getHeaders();
        if (sessionResult.isFailure()) {
            return buildError(sessionResult.getError());
        }
        // The headers value is cast to an untyped Map, so the provider must supply string keys and
        // values.
        Map<String, String> headers = (Map) sessionResult.getValue();

        HttpRequest method = HttpRequest.POST;
        // The extra map argument is always empty, and the body is the UTF-8 bytes of the JSON.
        Result cloudHttpResult = httpClient.create(requestId, method, headers, new HashMap(), topupJsonBody.getBytes(StandardCharsets.UTF_8))
                .execute();
        if (cloudHttpResult.isFailure()) {
            return new Result(null, cloudHttpResult.getError());
        }

        HttpResponse response = (HttpResponse) cloudHttpResult.getValue();
        // The reply body is decoded as UTF-8, matching the encoding used for the request.
        String paymentJson = new String(response.getBody(), StandardCharsets.UTF_8);
        Barcode autoloadResponse;
        try {
            autoloadResponse = (Barcode) jsonSerializer.fromJson(paymentJson, Barcode.class);
        } catch (JSONException e) {
            return wrapJsonError(e);
        }

        return new Result(autoloadResponse, null);
    }
}
