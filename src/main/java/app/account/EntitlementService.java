/*
 * Creates an entitlement for the logged-in user against a product restriction by posting to an
 * entitlements endpoint and converting the entitlement that comes back. enroll hands off to
 * enrollWithToken with no token. That method checks login state, the restriction and the proof ID
 * in a fixed order and returns a failed Result at the first broken rule, so no request is sent
 * unless every check passes. HTTP failures are translated through a table of restriction-specific
 * codes. Each Result built here has either a null value or a null error.
 */
package app.account;

import app.errors.ErrorCatalog;
import app.errors.ErrorInfo;
import app.result.Result;
import app.network.HttpRequest;
import app.broker.ErrorBuilder;
import app.broker.OrderItem;
import app.codes.ErrorCodes;
import app.core.BaseError;
import app.services.LoginStateProvider;
import app.services.ProductMapper;
import app.auth.AuthState;
import app.entitlement.ProductRestriction;
import app.dto.EntitlementCreateBody;
import app.dto.EntitlementCreateRequest;
import payloads.ProductResponse;

public class EntitlementService {

	private final OrderItem httpClient;
	private final LoginStateProvider sessionManager;
	private final ProductMapper converter;

	public EntitlementService(OrderItem httpClient, LoginStateProvider sessionManager, ProductMapper converter) {
		this.httpClient = httpClient;
		this.sessionManager = sessionManager;
		this.converter = converter;
	}

	/**
	 * Wraps the error in ErrorInfo, while buildServiceError uses ErrorCatalog, so the helper a
	 * caller picks decides which error class appears in the Result.
	 */
	private Result buildError(Integer code, String message, BaseError httpClientError) {
		ErrorInfo error = new ErrorInfo(code, message, httpClientError);
		return new Result(null, error);
	}

	/**
	 * Catalog error with no underlying cause, used for local validation failures where no other
	 * call has failed.
	 */
	private Result buildSimpleError(Integer code, String message) {
		return buildServiceError(code, message, null);
	}

	private Result buildServiceError(Integer code, String message, BaseError httpClientError) {
		ErrorCatalog error = new ErrorCatalog(code, message, httpClientError);
		return new Result(null, error);
	}

	/**
	 * Builds a table of rows under the account.productRestrictions domain, each pairing a
	 * RestrictedProductServiceError code with a local ErrorCatalog code and message, and hands
	 * httpError to builder.toError to produce the error placed in the Result.
	 */
	private Result mapProductRestrictionError(BaseError httpError) {

		ErrorBuilder.ErrorBuilderStep rootBuilder = new ErrorBuilder.ErrorBuilderStep("account.productRestrictions");
		// @formatter:off
		ErrorBuilder builder = rootBuilder
									.add("RestrictedProductServiceError", ErrorCodes.ERROR_4013, "account.productRestrictions", ErrorCatalog.NON_EXISTING_PRODUCT_RESTRICTION, "Non-existing product restriction name.")
									.add("RestrictedProductServiceError", ErrorCodes.ERROR_4016, "account.productRestrictions", ErrorCatalog.PROOF_ID_REQUIRED, "The provided product restriction requires a proof ID, but no proof ID provided.")
									.add("RestrictedProductServiceError", ErrorCodes.ERROR_4019, "account.productRestrictions", ErrorCatalog.ACTIVE_ENTITLEMENT_EXISTS, "Account ID already has an existing active entitlement for the provided product restriction.")
									.add("RestrictedProductServiceError", ErrorCodes.ERROR_4031, "account.productRestrictions", ErrorCatalog.PROOF_ID_INVALID, "Proof ID does not pass validation.")
									.add("RestrictedProductServiceError", ErrorCodes.ERROR_4032, "account.productRestrictions", ErrorCatalog.PROOF_ID_EXPIRED, "Proof ID has expired.")
									.add("RestrictedProductServiceError", ErrorCodes.ERROR_4034, "account.productRestrictions", ErrorCatalog.PROOF_ID_ALREADY_USED, "Proof ID has already been used.")
									.add("RestrictedProductServiceError", ErrorCodes.ERROR_4023, "account.productRestrictions", ErrorCatalog.CHANNEL_NOT_PERMITTED, "The requested originated from a channel with no rights to create such an entitlement.")
									.add("RestrictedProductServiceError", ErrorCodes.ERROR_4024, "account.productRestrictions", ErrorCatalog.RIDER_LIMIT_NOT_ALLOWED, "An entitlement cannot be created for RIDER LIMIT product restrictions.")
									.add("RestrictedProductServiceError", ErrorCodes.ERROR_4037, "account.productRestrictions", ErrorCatalog.SEE_SDK_ERROR_PAGE_4037, "See the 'Handling Errors from the SDK' page (https://sdk-docs.example/handling-errors) for information about this error.")
									.add("RestrictedProductServiceError", ErrorCodes.ERROR_4039, "account.productRestrictions", ErrorCatalog.SEE_SDK_ERROR_PAGE_4039, "See the 'Handling Errors from the SDK' page (https://sdk-docs.example/handling-errors) for information about this error.")
									.build();
		// @formatter:on

		BaseError error = builder.toError(httpError);
		return new Result(null, error);
	}

	/**
	 * Public entry point: with a null token the URL gets no token segment, so this always posts to
	 * /entitlements/create.
	 */
	public Result enroll(ProductRestriction productRestriction, String encryptedProofId) {
		return enrollWithToken(null, productRestriction, encryptedProofId);
	}

	/**
	 * Checks run in this order: session load, logged-in state, non-null restriction, self-service
	 * eligibility, proof ID presence, then proof ID not empty. For a restriction that requires a
	 * proof, a null proof ID fails with PROOF_ID_REQUIRED, while "" gets past that check and fails
	 * with PROOF_ID_EMPTY.
	 */
	Result enrollWithToken(String token, ProductRestriction productRestriction, String encryptedProofId) {

		Result sessionResult = sessionManager.loadLoginState();
		if (sessionResult.isFailure()) {
			// A failure to read the login state becomes the generic code 900, with the provider's
			// error nested as the cause.
			return buildServiceError(900, "Unexpected error.", sessionResult.getError());
		}

		AuthState authState = (AuthState) sessionResult.getValue();

		// A null state is treated the same as a logged-out user.
		if (authState == null || !authState.isLoggedIn()) {
			return buildError(ErrorInfo.NOT_LOGGED_IN, "There is no user logged in.", null);
		}

		if (productRestriction == null) {
			return buildSimpleError(ErrorCatalog.ERROR_NULL, "The provided product restriction is null.");
		}

		// Eligibility is checked before any proof ID rule, so an ineligible restriction fails the
		// same way whatever proof ID is passed.
		if (!productRestriction.isSelfServiceEligible()) {

			return buildSimpleError(ErrorCatalog.ERROR_NOT_ELIGIBLE_FOR_SELF_SERVICE,
					"The provided product restriction is not eligible for self-service enrolment.");
		}

		if (productRestriction.requiresProofId() && encryptedProofId == null) {
			return buildSimpleError(ErrorCatalog.PROOF_ID_REQUIRED,
					"The provided product restriction requires a proof ID, but no proof ID provided.");
		}

		// A null proof ID is allowed when the restriction does not require one, and is then set as
		// null in the body, but an empty string is always rejected.
		if ((encryptedProofId != null) && (encryptedProofId.length() == 0)) {
			return buildSimpleError(ErrorCatalog.PROOF_ID_EMPTY,
					"See the 'Handling Errors from the SDK' page (https://sdk-docs.example/handling-errors) for information about this error.");
		}

		StringBuilder urlBuilder = new StringBuilder();

		// For example, token "abc" gives "/token/abc/entitlements/create", and a null token gives
		// "/entitlements/create".
		if (token != null)
			urlBuilder.append("/token/").append(token);

		urlBuilder.append("/entitlements/create");
		String url = urlBuilder.toString();

		EntitlementCreateBody body = new EntitlementCreateBody();
		body.setRestrictionId(productRestriction.getId());
		body.setProductId(productRestriction.getProductId());
		body.setProofId(encryptedProofId);
		EntitlementCreateRequest request = new EntitlementCreateRequest(body);

		// ProductResponse.class is passed as the expected response type, and on success getValue
		// is cast to that type below.
		Result httpClientResult = httpClient.send(HttpRequest.POST, url, request, ProductResponse.class, true);
		if (httpClientResult.isFailure()) {
			return mapProductRestrictionError(httpClientResult.getError());
		}

		ProductResponse response = (ProductResponse) httpClientResult.getValue();
		// Only the entitlement is passed through the converter; the rest of the response is discarded.
		return new Result(converter.convertItem(response.getEntitlement()), null);
	}

}
