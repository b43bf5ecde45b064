/*
 * Same flow as AccountEntitlements but for entitlements: executes a request built from an empty
 * body, rewraps any error under the account.entitlement domain, and on success maps each response
 * item to an Entitlement via ProductMapper.
 */
package app.services;

import java.util.List;

import responses.EntitlementsResponse;
import app.broker.ErrorBuilder;
import app.core.BaseError;
import app.entitlement.EntitlementsRequest;
import app.request.EmptyRequestBody;
import app.result.Result;

public class AltAccountEntitlements {
    private final EntitlementsRequest entitlementClient;
    private final ProductMapper productMapper;

    public AltAccountEntitlements(EntitlementsRequest entitlementClient, ProductMapper productMapper) {
        this.entitlementClient = entitlementClient;
        this.productMapper = productMapper;
    }

    /**
     * Uses the same account.entitlement domain as AccountEntitlements, so errors from either fetch
     * cannot be told apart by domain alone.
     */
    private Result buildError(final BaseError error) {
        final ErrorBuilder errorBuilder = new ErrorBuilder.ErrorBuilderStep("account.entitlement").build();
        return new Result(null, errorBuilder.wrap(error));
    }

    public Result fetchEntitlements() {
        EmptyRequestBody body = new EmptyRequestBody();
        final Result result = entitlementClient.create(body).execute();
        if (result.hasError()) {
            return buildError(result.getError());
        }
        // A successful value is cast to EntitlementsResponse, and its items become the result list.
        final List entitlements = productMapper.convertList(((EntitlementsResponse) result.getValue()).getItems());
        return new Result(entitlements, null);
    }
}
