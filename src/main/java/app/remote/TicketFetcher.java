/*
 * Requests a barcode ticket for a barcode scheme and stores it. fetchTicket checks the feature
 * flag and login state, then posts a serialized TokenRequest with the session token through
 * CardApi. It maps non-200 replies through errorFor and rejects an empty body. It then saves the
 * raw body through CardRepository.saveTicket and returns it as a BarcodeToken. Each failure
 * returns a Result with an AbtError, and success carries the BarcodeToken.
 */
package app.remote;

import app.config3.FeatureFlags;
import app.core.BaseError;
import app.json5.JsonMapper;
import app.net2.ParseError;
import app.network.error.HttpError;
import app.services.LoginStateProvider;
import app.ticket.model.BarcodeToken;
import app.ticketing.errors.AbtError;
import app.util.StringUtils;
import dto.PassRecord;
import app.dto.TokenRequest;
import app.network.HttpResponse;
import app.network.TokenErrorResponse;
import network.CardApi;
import app.result.Result;
import app.auth.AuthState;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

public class TicketFetcher {
  private final LoginStateProvider session;
  private final CardApi cryptoService;
  private final CardRepository cardStore;
  private final JsonMapper jsonMapper;
  private final TicketDetailConverter ticketConverter;
  private final FeatureFlags validator;

  public TicketFetcher(LoginStateProvider sessionSource, CardApi cryptoService, CardRepository cardStore, JsonMapper jsonMapper, TicketDetailConverter ticketMapper, FeatureFlags validator) {
    this.session = sessionSource;
    this.cryptoService = cryptoService;
    this.cardStore = cardStore;
    this.jsonMapper = jsonMapper;
    this.ticketConverter = ticketMapper;
    this.validator = validator;
  }

  /**
   * Only a conflict status has its body parsed as a TokenErrorResponse, and recognized codes map
   * to AbtErrors with no cause attached. A body mapping to null, an unknown code or any other
   * status gives code 200 wrapping HttpError(code, body), and malformed JSON gives 900. For
   * example, a conflict body with code "NO_BARCODE_SCHEME" gives ERROR_CODE_110.
   */
  private Result errorFor(int code, String rawError) {
    if (HttpError.conflictCode.equals(code)) {
      try {
        TokenErrorResponse errorResponse = (TokenErrorResponse) jsonMapper.fromJson(rawError, TokenErrorResponse.class);
        if (errorResponse == null) {
          return networkError(new HttpError(code, rawError));
        }
        switch (errorResponse.getCode()) {
          case "BARCODE_ALREADY_ENROLLED":
            return errorResponse(AbtError.ERROR_CODE_106);
          case "NO_BARCODE_SCHEME":
            return errorResponse(AbtError.ERROR_CODE_110);
          case "TOKEN_LABEL_REQUIRED":
            return errorResponse(AbtError.ERROR_CODE_119);
          case "DUPLICATE_TOKEN_LABEL":
            return errorResponse(AbtError.ERROR_CODE_120);
          case "SINGLE_PRIMARY_TOKEN_ALLOWED":
            return errorResponse(AbtError.ERROR_CODE_115);
          case "SECONDARY_SMARTCARDS_NOT_ALLOWED":
            return errorResponse(AbtError.ERROR_CODE_116);
          case "MAX_SECONDARY_TOKENS_LIMIT":
            return errorResponse(AbtError.ERROR_CODE_117);
        }
      } catch (JSONException e) {
        BaseError jsonError = new ParseError(e.getLocalizedMessage());
        return unexpectedError(jsonError);
      }
    }
    return networkError(new HttpError(code, rawError));
  }

  private Result errorResponse(Integer errorCode) {
    return buildError(errorCode, null);
  }

  private Result buildError(Integer errorCode, BaseError sourceError) {
    AbtError error = new AbtError(errorCode, "See the 'Handling Errors from the SDK' page (https://wiki.example/x/JrNsAw) for information about this error.", sourceError);
    return new Result(null, error);
  }

  private Result networkError(BaseError sourceError) {
    // Code 200 is the AbtError for failed calls and unmapped HTTP replies, not the HTTP success
    // status.
    AbtError error = new AbtError(Integer.valueOf(200), "Underlying network error.", sourceError);
    return new Result(null, error);
  }

  private Result unexpectedError(BaseError sourceError) {
    return buildError(900, sourceError);
  }

  public Result fetchTicket(String barcodeScheme) {
    // Check the SDK supports the feature
    if (!validator.supportsAccountBasedTicketing())
      return errorResponse(AbtError.ERROR_CODE_109);
    // Check the authentication token
    Result loginStateResult = this.session.loadLoginState();
    if (loginStateResult.isFailure())
      return unexpectedError(loginStateResult.getError());
    AuthState stateValue = (AuthState) loginStateResult.getValue();
    if (!stateValue.isLoggedIn())
      return errorResponse(AbtError.ERROR_CODE_105);
    // Create the ticket request
    TokenRequest ticketRequest = new TokenRequest(barcodeScheme);
    // Convert the ticket request to a JSON string.
    String ticketRequestJson;
    try {
      ticketRequestJson = jsonMapper.toJson(ticketRequest);
    } catch (JSONException e) {
      BaseError jsonError = new ParseError(e.getMessage());
      return unexpectedError(jsonError);
    }
    // Call the service
    Result ticketResult = cryptoService.createBarcode(stateValue.getToken().getValue(), ticketRequestJson);
    // A failed call, as opposed to an HTTP error status, becomes code 200 with the call's error as
    // cause.
    if (ticketResult.isFailure()) {
      return networkError(ticketResult.getError());
    }
    HttpResponse value = (HttpResponse) ticketResult.getValue();
    int statusCode = value.getStatusCode();
    // The body is decoded as UTF-8 once and serves as the error text or, on status 200, as the
    // ticket JSON.
    String rawError = new String(value.getBody(), StandardCharsets.UTF_8);
    if (statusCode != 200) {
      return errorFor(statusCode, rawError);
    }
    // A 200 reply with an empty body is code 107 rather than a success with no ticket.
    if (StringUtils.isEmpty(rawError)) {
      return errorResponse(AbtError.ERROR_CODE_107);
    }
    // Save the ticket data.
    Result saveResult = this.cardStore.saveTicket(rawError);
    if (saveResult.isFailure()) {
      return unexpectedError(saveResult.getError());
    }
    // Parse the ticket data
    PassRecord record;
    try {
      // The body is parsed a second time here because saveTicket returns no value on success.
      record = (PassRecord) this.jsonMapper.fromJson(rawError, PassRecord.class);
    } catch (JSONException e) {
      BaseError jsonError = new ParseError(e.getMessage());
      return unexpectedError(jsonError);
    }
    // Convert the ticket data
    BarcodeToken ticket = this.ticketConverter.toTicketDetail(record);
    return new Result(ticket, null);
  }
}
