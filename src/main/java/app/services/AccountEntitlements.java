/*
 * Fetches the account's product restrictions through a request client and maps each one to a
 * ProductRestriction with SummaryMapper. The client builds a request from an empty body and
 * executes it; an error result is rewrapped under the account.entitlement domain, while a success
 * carries the mapped list as its value and no error.
 */
package app.services;

import java.util.List;

import payloads.RestrictionsRequest;
import app.broker.ErrorBuilder;
import app.core.BaseError;
import app.entitlement.ProductRestrictionsRequest;
import app.request.EmptyRequestBody;
import app.result.Result;

public class AccountEntitlements {
    private final ProductRestrictionsRequest entitlementClient;
    private final SummaryMapper summaryMapper;

    public AccountEntitlements(ProductRestrictionsRequest entitlementClient, SummaryMapper summaryMapper) {
        this.entitlementClient = entitlementClient;
        this.summaryMapper = summaryMapper;
    }

    /**
     * The returned Result has a null value, so callers distinguish failure by hasError rather than
     * by inspecting the list.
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
        // A successful value is cast to RestrictionsRequest, and its restrictions become the result
        // list.
        final List summaries = summaryMapper.convertList(((RestrictionsRequest) result.getValue()).getRestrictions());
        return new Result(summaries, null);
    }
}
