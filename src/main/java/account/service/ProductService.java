/*
 * Fetches a product for an entitlement once a user is confirmed logged in, then converts it with
 * the product mapper. Both public fetch methods run ensureLoggedIn first and then call
 * fetchResponse. They catch ApiException, so failures come back as an error Result instead of
 * being thrown. Internal failures are thrown as exceptions built from error models by the
 * ThrowableMapper and turned back into models with toModel in those catch blocks. Backend errors
 * first pass through the product-restriction table in buildRestrictionError.
 */
package account.service;

import app.account.request.EntitlementUpdateRequest;
import app.broker.ErrorBuilder;
import app.codes.ErrorCodes;
import app.core.ApiException;
import app.core.BaseError;
import app.services.LoginStateProvider;
import app.services.ProductMapper;
import app.util.StringUtils;
import app.util.ThrowableMapper;
import app.auth.AuthState;
import app.entitlement.Entitlement;
import app.errors.ErrorCatalog;
import app.errors.ErrorInfo;
import app.result.Result;
import payloads.FetchRequest;
import payloads.ProductRequest;
import payloads.ProductResponse;
import lombok.SneakyThrows;

public class ProductService {
    private final EntitlementUpdateRequest client;
    private final LoginStateProvider session;
    private final ProductMapper converter;
    private final ThrowableMapper logger;

    public ProductService(EntitlementUpdateRequest client, LoginStateProvider session,
                          ProductMapper converter, ThrowableMapper logger) {
        this.client = client;
        this.session = session;
        this.converter = converter;
        this.logger = logger;
    }

    /**
     * Throws in two cases. If the login state cannot be loaded, it throws a catalog error with
     * code 900 that wraps the cause. If the state is null or isLoggedIn is not exactly
     * Boolean.TRUE, it throws NOT_LOGGED_IN, so a null flag counts as logged out.
     */
    private void ensureLoggedIn() {
        Result result = session.loadLoginState();

        if (result.isFailure()) {
            throwDomainError(900, "Unexpected error.", result.getException());
        }

        AuthState state = (AuthState) result.getValue();

        if (state == null || !Boolean.TRUE.equals(state.isLoggedIn())) {
            throwError(ErrorInfo.NOT_LOGGED_IN, "There is no user logged in.", null);
        }
    }

    private ProductResponse fetchResponse(int productId, boolean isForced, String str) throws ApiException {
        // The product id is sent as its decimal string, so 42 becomes "42", and str is the product
        // code or null.
        ProductRequest productRequest = new ProductRequest(String.valueOf(productId), isForced, str);
        FetchRequest fetchRequest = new FetchRequest(productRequest);
        Result result = client.send(fetchRequest).execute();

        if (result.isFailure()) {
            // The raw backend error is remapped through buildRestrictionError's table before it is
            // thrown.
            throw logger.fromModel(buildRestrictionError(result.getException()).getException());
        }

        return (ProductResponse) result.getValue();
    }

    /**
     * Builds a failure Result directly, without throwing, carrying the given catalog code and a
     * fixed help message.
     */
    private Result createErrorResult(Integer code) {
        ErrorCatalog errorCatalog = new ErrorCatalog(code, "See the 'Handling Errors from the SDK' page (https://docs.vendor.example/wiki/x/JrNsAw) for information about this error.", null);
        return new Result(null, errorCatalog);
    }

    private Result buildRestrictionError(BaseError error) {
        // Each mapping pairs a RestrictedProductServiceError code from ErrorCodes with the
        // ErrorCatalog code and message to report in its place.
        ErrorBuilder.ErrorBuilderStep step2 = new ErrorBuilder.ErrorBuilderStep("account.productRestrictions")
                .addMapping("RestrictedProductServiceError", ErrorCodes.NO_ENTITLEMENT, "account.productRestrictions", ErrorCatalog.NO_ENTITLEMENT, "No entitlement with provided entitlement id.")
                .addMapping("RestrictedProductServiceError", ErrorCodes.ENTITLEMENT_NOT_UPDATABLE, "account.productRestrictions", ErrorCatalog.ENTITLEMENT_NOT_UPDATABLE, "Customer cannot update entitlements created by customer services.")
                .addMapping("RestrictedProductServiceError", ErrorCodes.PROOF_INVALID, "account.productRestrictions", ErrorCatalog.PROOF_INVALID, "Proof ID does not pass validation.")
                .addMapping("RestrictedProductServiceError", ErrorCodes.PROOF_EXPIRED, "account.productRestrictions", ErrorCatalog.PROOF_EXPIRED, "Proof ID has expired.")
                .addMapping("RestrictedProductServiceError", ErrorCodes.PROOF_ALREADY_USED, "account.productRestrictions", ErrorCatalog.PROOF_ALREADY_USED, "Proof ID has already been used.");
        ErrorBuilder builder = step2.build();
        return new Result(null, builder.toError(error));
    }

    // Throws the mapped checked exception without declaring it.
    @SneakyThrows
    private void throwError(Integer code, String message, BaseError cause) {
        // Uses the ErrorInfo model, while throwDomainError below uses ErrorCatalog, and both hand
        // their model to the ThrowableMapper.
        ErrorInfo errorInfo = new ErrorInfo(code, message, cause);
        throw logger.fromModel(errorInfo);
    }

    @SneakyThrows
    private void throwDomainError(Integer code, String message, BaseError cause) {
        ErrorCatalog error = new ErrorCatalog(code, message, cause);
        throw logger.fromModel(error);
    }

    public Result fetchData(Entitlement token) {
        try {
            ensureLoggedIn();
            // The forced flag is always false here and no product code is sent.
            ProductResponse response = fetchResponse(token.getId(), false, null);
            Object product = converter.convertItem(response.getProduct());
            return new Result(product, null);
        } catch (ApiException exception) {
            return new Result(null, logger.toModel(exception));
        }
    }

    public Result fetchDataByCode(Entitlement token, String productCode) {
        try {
            ensureLoggedIn();

            // Login is checked before the argument, so a logged-out caller with an empty code gets
            // NOT_LOGGED_IN rather than INVALID_ARGUMENT. An empty code returns an error without
            // sending any request.
            if (StringUtils.isEmpty(productCode)) {
                return createErrorResult(ErrorCatalog.INVALID_ARGUMENT);
            } else {
                // Unlike fetchData, this passes the entitlement's own forced flag along with the
                // code.
                ProductResponse response = fetchResponse(token.getId(), token.isForced(), productCode);
                Object product = converter.convertItem(response.getProduct());
                return new Result(product, null);
            }
        } catch (ApiException exception) {
            return new Result(null, logger.toModel(exception));
        }
    }
}
