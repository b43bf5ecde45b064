/*
 * Deletes a saved tokenized card on the server for the current user. removeCard first checks that
 * SDK use is allowed, then asks the IinProvider for the user id. It fills the
 * REMOVE_TOKENIZED_CARD path template with the locale, user id and token id and sends a DELETE
 * through the HttpClient. Each failure becomes a Result holding a purchase-category or
 * PurchaseError error, and success is a Result with neither value nor error.
 */
package app.payment2;

import app.config3.MpgFeatures;
import app.core.BaseError;
import app.error2.PurchaseError;
import app.http.UrlTemplate;

import app.endpoint.ApiEndpoint;
import api.HttpClient;

import app.network.HttpRequest;

import app.belrimex.IinProvider;

import app.result.Result;

public class CardRemover {

    private static final String ERROR_GUIDANCE =
            "See the 'Handling Errors from the SDK' page (https://sdk-docs.example/wiki/x/JrNsAw) for information about this error.";

    private final MpgFeatures client;
    private final IinProvider tokenProvider;
    private final HttpClient cardService;
    private final String locale;

    public CardRemover(
            MpgFeatures builder,
            IinProvider tokenProvider,
            HttpClient cardService,
            String locale) {
        this.client = builder;
        this.tokenProvider = tokenProvider;
        this.cardService = cardService;
        this.locale = locale;
    }

    /**
     * The locale fills the template's brand id slot, and getUrl renders the path once all three
     * substitutions are set.
     */
    private String buildPath(String patternPath, String userId, String tokenId) {
        return
                new UrlTemplate(patternPath)
                        .withBrandId(this.locale)
                        .withTokenId(tokenId)
                        .withUserId(userId)
                        .getUrl();
    }

    private Result error(Integer code, String message) {
        PurchaseError purchaseError = new PurchaseError(code, message);

        return new Result(null, purchaseError);
    }

    /**
     * An error already in the "purchase" category passes through unchanged, and any other is
     * wrapped as code 200 with the original as cause.
     */
    private Result networkError(BaseError error) {
        return
                error.getCategory().equals("purchase")
                        ? new Result(null, error)
                        : new Result(
                        null,
                        new PurchaseError(200, "Underlying network error.", error)
                );
    }

    private Result unexpectedError(BaseError baseError) {
        return new Result(
                null,
                new PurchaseError(900, "Unexpected error.", baseError)
        );
    }

    public Result removeCard(String tokenId) {
        if (!client.supportsSdk()) {
            return error(
                    PurchaseError.ERROR_CODE_144,
                    ERROR_GUIDANCE
            );
        }

        // 1. Get Iin
        Result tokenProviderResult = tokenProvider.getIin();
        // Any provider failure, whatever its category, is reported as code 900 with the provider
        // error attached.
        if (tokenProviderResult.isFailure()) {
            return unexpectedError(tokenProviderResult.getError());
        }

        String userId = (String) tokenProviderResult.getValue();

        ApiEndpoint endpoint = ApiEndpoint.REMOVE_TOKENIZED_CARD;
        HttpRequest httpRequestDetail = endpoint.getRequest();
        String urlPattern = endpoint.getPath();
        String formattedUrl = buildPath(urlPattern, userId, tokenId);

        Result httpClientResult = cardService.delete(httpRequestDetail, formattedUrl);

        // Only the client result's failure flag decides the outcome here, and the response itself
        // is not read.
        if (httpClientResult.isFailure()) {
            return networkError(httpClientResult.getError());
        }

        return new Result(null, null);
    }
}
