/*
 * Sends changed billing details for a saved card to the server. submitCardUpdate checks that SDK
 * use is allowed and validates the address against the card. It then maps the address through
 * RequestMapper into a Contact2, serializes that to JSON and hands it to updateCard. updateCard
 * fetches the user's Iin, fills the UPDATE_SAVED_CARD path and issues a PUT, counting only a 200
 * status as success. Every failure comes back as a Result whose error is a PurchaseError or one
 * already in the "purchase" category.
 */
package app.payment2;

import app.checkout.Contact2;
import app.config3.MpgFeatures;
import app.core.BaseError;
import app.error2.PurchaseError;
import app.http.UrlTemplate;
import app.json5.JsonMapper;
import app.net2.ParseError;
import app.network.error.HttpError;
import app.purchase.CardValidator;

import app.endpoint.ApiEndpoint;
import api.HttpClient;

import app.network.HttpRequest;
import app.network.HttpResponse;

import app.belrimex.IinProvider;

import app.result.Result;

import com.belsavik.justride.sdk.models.purchase.BillingAddress;
import com.belsavik.justride.sdk.models.purchase.SavedCard;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;

public class CardUpdater {
    private static final String ERROR_GUIDANCE =
            "See the 'Handling Errors from the SDK' page (https://sdk-docs.example/wiki/x/JrNsAw) for information about this error.";

    private final MpgFeatures session;
    private final IinProvider tokenService;
    private final HttpClient cardService;
    private final CardValidator requestFactory;
    private final String locale;
    private final JsonMapper serializer;
    private final RequestMapper mapper;

    public CardUpdater(
            MpgFeatures session,
            IinProvider tokenProvider,
            HttpClient cardService,
            CardValidator validator,
            String storefrontLocale,
            JsonMapper serializer,
            RequestMapper mapper) {
        this.session = session;
        this.tokenService = tokenProvider;
        this.cardService = cardService;
        this.requestFactory = validator;
        this.locale = storefrontLocale;
        this.serializer = serializer;
        this.mapper = mapper;
    }

    /**
     * The storefront locale fills the template's brand id slot, and the Iin fills its user id
     * slot.
     */
    private String buildPath(String urlPattern, String iin, String tokenId) {
        return
                new UrlTemplate(urlPattern)
                        .withBrandId(this.locale)
                        .withTokenId(tokenId)
                        .withUserId(iin)
                        .getUrl();
    }

    private Result updateCard(String tokenId, String request) {
        // 1. Get Iin
        Result iinProviderResult = tokenService.getIin();

        if (iinProviderResult.isFailure()) {
            return handleError(iinProviderResult.getError());
        }

        String iin = (String) iinProviderResult.getValue();
        ApiEndpoint endPoint = ApiEndpoint.UPDATE_SAVED_CARD;
        HttpRequest httpRequestDetails = endPoint.getRequest();
        String urlPattern = endPoint.getPath();
        String requestUrl = buildPath(urlPattern, iin, tokenId);

        Result httpClientPutResult = cardService.put(httpRequestDetails, requestUrl, request);

        // A client-level failure is always wrapped as code 200, even when its category is already
        // "purchase".
        if (httpClientPutResult.isFailure()) {
            return networkError(httpClientPutResult.getError());
        }

        HttpResponse response = (HttpResponse) httpClientPutResult.getValue();

        int statusCode = response.getStatusCode();

        // Only exactly 200 counts as success, so a 204 is an error too. For example, a 404 with
        // body "gone" becomes HttpError(404, "gone"), wrapped as code 200.
        if(statusCode != 200) {
            byte[] buffer = response.getBody();
            // The body bytes are decoded as UTF-8 so the server's text can travel inside the
            // HttpError.
            String body = new String(buffer, StandardCharsets.UTF_8);

            return
                    networkError(
                            new HttpError(
                                    statusCode,
                                    body
                            )
                    );
        }

        return new Result(null, null);
    }

    /**
     * Purchase-category errors keep their own code, and anything else becomes code 900 with the
     * original as cause.
     */
    private Result handleError(BaseError error) {
        return
                error.getCategory().equals("purchase")
                        ? new Result(null, error)
                        : errorWithCause(900, "Unexpected error.", error);
    }

    private Result error(Integer code, String message) {
        return errorWithCause(code, message, null);
    }

    private Result errorWithCause(Integer code, String message, BaseError cause) {
        PurchaseError purchaseError = new PurchaseError(code, message, cause);

        return new Result(null, purchaseError);
    }

    private Result networkError(BaseError cause) {
        PurchaseError purchaseError = new PurchaseError(
                200, "Underlying network error.", cause
        );

        return new Result(null, purchaseError);
    }

    public Result submitCardUpdate(SavedCard card, BillingAddress address) {
        if (!session.supportsSdk()) {
            return error(
                    PurchaseError.ERROR_CODE_144,
                    ERROR_GUIDANCE
            );
        }

        // Validation runs before any mapping or network call, so input that fails it never reaches
        // the server.
        Result result = requestFactory.validateAddressFields(address, card);

        if (result.isFailure()) {
            return handleError(result.getError());
        }

        try {
            Contact2 request = mapper.mapRequest(address);
            String payload = serializer.toJson(request);

            // The saved card's token id selects which card the PUT addresses.
            Result updateCardResult = updateCard(card.getTokenId(), payload);

            if (updateCardResult.isFailure()) {
                // The updateCard error is mapped again here, so a purchase-category error passes
                // through unchanged.
                return handleError(updateCardResult.getError());
            }

            return new Result(null, null);
        } catch (JSONException e) {
            // Serialization problems become a ParseError and go through the same mapping as other
            // failures.
            return handleError(new ParseError(e.getMessage()));
        }
    }
}
