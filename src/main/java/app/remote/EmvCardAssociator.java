/*
 * Associates a smart card with the logged-in account and refreshes the stored barcode ticket from
 * the reply. associate first checks the feature flag, a non-empty card id and the login state. It
 * then posts the serialized AssociateRequest with the session token through CardApi and maps any
 * non-200 reply through errorFor. On success it converts the returned AccountData into Tokens.
 * When ticket JSON is stored, it either copies the barcode token's travel eligibility into that
 * JSON or deletes the stored card. Failures come back as a Result carrying an AbtError; success
 * carries the token list.
 */
package app.remote;

import app.config3.FeatureFlags;
import app.core.BaseError;
import app.json5.JsonMapper;
import app.net2.ParseError;
import app.network.error.HttpError;
import app.services.LoginStateProvider;
import app.ticket.model.Token;
import app.ticketing.errors.AbtError;
import app.util.StringUtils;
import dto.AccountData;
import dto.AssociateRequest;
import app.network.HttpResponse;
import app.network.TokenErrorResponse;
import network.CardApi;
import app.result.Result;
import app.auth.AuthState;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EmvCardAssociator {
  private final LoginStateProvider sessionSource;
  private final CardApi cryptoService;
  private final JsonMapper jsonMapper;
  private final CardRepository cardStore;
  private final FeatureFlags validator;
  private final TicketListConverter ticketMapper;

  public EmvCardAssociator(LoginStateProvider sessionSource, CardApi cryptoService, JsonMapper jsonMapper, CardRepository cardStore, FeatureFlags validator, TicketListConverter ticketMapper) {
    this.sessionSource = sessionSource;
    this.cryptoService = cryptoService;
    this.jsonMapper = jsonMapper;
    this.cardStore = cardStore;
    this.validator = validator;
    this.ticketMapper = ticketMapper;
  }

  /**
   * Only a conflict status has its body read as a TokenErrorResponse, and a recognized code
   * becomes its AbtError with the HttpError as cause. A body that maps to null, an unrecognized
   * code or any other status ends in code 200, and malformed JSON gives 900. For example, a
   * conflict body with code "NO_TOKEN_FOR_ICN" gives ERROR_CODE_103, and status 500 gives code 200
   * wrapping HttpError(500, body).
   */
  private Result errorFor(int code, String rawError) {
    BaseError error = new HttpError(code, rawError);
    if (HttpError.conflictCode.equals(code)) {
      try {
        TokenErrorResponse errorResponse = (TokenErrorResponse) jsonMapper.fromJson(rawError, TokenErrorResponse.class);
        if (errorResponse == null) {
          return networkError(error);
        }
        switch (errorResponse.getCode()) {
          case "TOKEN_ALREADY_ASSOCIATED":
          case "SMARTCARD_ALREADY_ASSOCIATED":
            return buildError(AbtError.ERROR_CODE_111, error);
          case "NO_TOKEN_FOR_ICN":
            return buildError(AbtError.ERROR_CODE_103, error);
          case "VERIFICATION_CODE_NEEDED":
            return buildError(AbtError.ERROR_CODE_113, error);
          case "VERIFICATION_CODE_DOESNT_MATCH":
            return buildError(AbtError.ERROR_CODE_122, error);
          case "SMARTCARD_ASSOCIATION_FAILED":
            return buildError(AbtError.ERROR_CODE_114, error);
          case "SINGLE_PRIMARY_TOKEN_ALLOWED":
            return buildError(AbtError.ERROR_CODE_115, error);
          case "SECONDARY_SMARTCARDS_NOT_ALLOWED":
            return buildError(AbtError.ERROR_CODE_116, error);
          case "MAX_SECONDARY_TOKENS_LIMIT":
            return buildError(AbtError.ERROR_CODE_117, error);
          case "TOKEN_HIERARCHY_REQUIRED":
            return buildError(AbtError.ERROR_CODE_118, error);
          case "TOKEN_LABEL_REQUIRED":
            return buildError(AbtError.ERROR_CODE_119, error);
          case "DUPLICATE_TOKEN_LABEL":
            return buildError(AbtError.ERROR_CODE_120, error);
        }
      } catch (JSONException e) {
        BaseError jsonError = new ParseError(e.getLocalizedMessage());
        return unexpectedError(jsonError);
      }
    }
    return networkError(error);
  }

  private Result errorResponse(Integer errorCode) {
    return buildError(errorCode, null);
  }

  private Result buildError(Integer errorCode, BaseError sourceError) {
    AbtError error = new AbtError(errorCode, "See the 'Handling Errors from the SDK' page (https://wiki.example/x/JrNsAw) for information about this error.", sourceError);
    return new Result(null, error);
  }

  private Result networkError(BaseError sourceError) {
    // Error code 200 marks failed calls and unmapped HTTP replies; it is unrelated to the HTTP
    // success status that associate checks.
    AbtError error = new AbtError(Integer.valueOf(200), "Underlying network error.", sourceError);
    return new Result(null, error);
  }

  private Result unexpectedError(BaseError sourceError) {
    // Goes through buildError, so it carries the help-page message, unlike networkError's own
    // message.
    return buildError(900, sourceError);
  }

  public Result associate(String smartCardId, String verificationCode, String tokenName, String tokenLabel) {
    // Check the SDK supports the feature
    if (!validator.supportsAccountBasedTicketing())
      return errorResponse(AbtError.ERROR_CODE_109);
    // Check params
    if (StringUtils.isEmpty(smartCardId))
      return errorResponse(AbtError.ERROR_CODE_104);
    // Check the authentication token
    Result loginStateResult = sessionSource.loadLoginState();
    if (loginStateResult.isFailure())
      return unexpectedError(loginStateResult.getError());
    AuthState stateValue = (AuthState) loginStateResult.getValue();
    if (!stateValue.isLoggedIn())
      return errorResponse(AbtError.ERROR_CODE_105);
    // verificationCode, tokenName and tokenLabel are passed through unchecked; only smartCardId is
    // validated above.
    AssociateRequest associateTicketRequest = new AssociateRequest(smartCardId, verificationCode, tokenName, tokenLabel);
    String associateTicketRequestJson;
    try {
      associateTicketRequestJson = jsonMapper.toJson(associateTicketRequest);
    } catch (JSONException e) {
      BaseError jsonError = new ParseError(e.getLocalizedMessage());
      return unexpectedError(jsonError);
    }
    // Call the service
    Result associateResult = cryptoService.associateSmartCard(
            stateValue.getToken().getValue(),
            associateTicketRequestJson
    );
    // A failed call becomes code 200 with its error as cause; HTTP error statuses are handled
    // separately below.
    if (associateResult.isFailure()) {
      return networkError(associateResult.getError());
    }
    HttpResponse value = (HttpResponse) associateResult.getValue();
    int statusCode = value.getStatusCode();
    // The body is decoded once as UTF-8 and used both as the error text and, on status 200, as the
    // AccountData JSON.
    String rawError = new String(value.getBody(), StandardCharsets.UTF_8);
    if (statusCode != 200) {
      return errorFor(statusCode, rawError);
    }
    // Parse the result.
    AccountData tickets;
    try {
      tickets = (AccountData) jsonMapper.fromJson(rawError, AccountData.class);
    } catch (JSONException e) {
      BaseError jsonError = new ParseError(e.getLocalizedMessage());
      return unexpectedError(jsonError);
    }
    // Convert the result to tickets.
    List<Token> convertedTickets = this.ticketMapper.toTickets(tickets);
    // Update the ticket JSON if there is a barcode token.
    Result stateResult = cardStore.loadCardJson();
    // A read failure or an empty store skips the update, so association still succeeds without
    // stored ticket JSON.
    if (!stateResult.isFailure() && stateResult.getValue() != null) {
      Token barcodeToken = null;
      // Only the first token of type BARCODE is used.
      for (Token ticket : convertedTickets) {
        if (ticket.getType().equals("BARCODE")) {
          barcodeToken = ticket;
          break;
        }
      }
      // Store the new travel eligibility in the existing ticket JSON.
      if (barcodeToken != null) {
        JSONObject cardJson = (JSONObject) stateResult.getValue();
        try {
          cardJson.put("travelEligibility", barcodeToken.getTravelEligibility());
          // saveTicket re-parses the edited JSON, rewrites storage and posts
          // BarcodeTokenUpdatedEvent with the new token.
          cardStore.saveTicket(cardJson.toString());
        } catch (JSONException e) {
          BaseError jsonError = new ParseError(e.getLocalizedMessage());
          return unexpectedError(jsonError);
        }
      } else {
        // No barcode token: clear the stored card.
        cardStore.loadCards();
      }
    }
    // The token list is returned whether the stored JSON was updated, deleted or absent.
    return new Result(convertedTickets, null);
  }
}
