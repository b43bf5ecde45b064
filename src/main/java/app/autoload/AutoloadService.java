/*
 * Calls the account autoload endpoints to create, list, update and delete autoloads, and returns a
 * Result holding either a value or an error. Each public method builds the path, serializes the
 * request model with the JSON mapper, and goes through execute, which sends via
 * AutoloadRequestSender and checks the status. list and update then parse the body into a model,
 * while create and delete return an empty Result on success.
 */
package app.autoload;

import app.result.Result;
import app.core.BaseError;
import app.error.ServiceError;
import app.json5.JsonMapper;
import app.model.Autoload;
import app.model.Autoloads;
import app.model.ThresholdAmount;
import app.model.ThresholdPair;
import app.net2.ParseError;
import app.network.HttpRequest;
import app.network.HttpResponse;
import app.network.TokenErrorResponse;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

public class AutoloadService {
  private final ErrorMapper errorMapper;
  private final JsonMapper json;
  private final AutoloadRequestSender sender;

  AutoloadService(AutoloadRequestSender autoloadRequestSender, JsonMapper jsonMapper, ErrorMapper autoloadErrorMapper) {
    sender = autoloadRequestSender;
    json = jsonMapper;
    errorMapper = autoloadErrorMapper;
  }

  // Returns the response body when the status matches the expected one, otherwise the mapped server error.
  private Result execute(String path, HttpRequest httpRequest, String body, int expectedStatus) {
    Result result = sender.send(httpRequest, path, body);
    if (result.isFailure()) {
      return errorResult(result.getError());
    }
    HttpResponse httpResponse = (HttpResponse) result.getValue();
    int status = httpResponse.getStatusCode();
    String responseBody = new String(httpResponse.getBody(), StandardCharsets.UTF_8);
    // Any status other than the expected one, even another 2xx, is treated as an error. The body
    // is read as a TokenErrorResponse and its code is mapped together with the status; for
    // example, 404 with SVA_AUTOLOAD_NOT_FOUND gives ServiceError 108. A body that is not valid
    // JSON gives the parse failure instead.
    if (status != expectedStatus) {
      try {
        return errorResult(errorMapper.mapError(status, ((TokenErrorResponse) json.fromJson(responseBody, TokenErrorResponse.class)).getErrorCode()));
      } catch (JSONException e) {
        return parseFailure(e);
      }
    }
    return new Result(responseBody, null);
  }

  private Result errorResult(BaseError error) {
    return new Result(null, error);
  }

  /**
   * JSON failures in either direction are reported with code 200 and the exception message in a
   * ParseError, the same code and text the sender uses for network errors.
   */
  private Result parseFailure(Exception exception) {
    return new Result(null, new ServiceError(200, "Underlying network error.", new ParseError(exception.getMessage())));
  }

  public Result create(String accountId, ThresholdPair autoloadConditions) {
    String path = "/accounts/" + accountId + "/autoloads";
    try {
      Result send = execute(path, HttpRequest.POST, json.toJson(autoloadConditions), 201);
      if (send.isFailure()) {
        return errorResult(send.getError());
      }
      // Success returns a Result with a null value and a null error; the response body is
      // discarded.
      return new Result(null, null);
    } catch (JSONException e) {
      return parseFailure(e);
    }
  }

  public Result delete(String accountId, String autoloadId) {
    Result result = execute("/accounts/" + accountId + "/autoloads/" + autoloadId, HttpRequest.DELETE, null, 204);
    if (result.isFailure()) {
      return errorResult(result.getError());
    }
    return new Result(null, null);
  }

  public Result list(String accountId) {
    Result result = execute("/accounts/" + accountId + "/autoloads", HttpRequest.GET, null, 200);
    if (result.isFailure()) {
      return new Result(null, result.getError());
    }
    try {
      return new Result((Autoloads) json.fromJson((String) result.getValue(), Autoloads.class), null);
    } catch (JSONException e) {
      return parseFailure(e);
    }
  }

  public Result update(String accountId, String autoloadId, ThresholdAmount updateData) {
    String path = "/accounts/" + accountId + "/autoloads/" + autoloadId;
    try {
      Result result = execute(path, HttpRequest.PATCH, json.toJson(updateData), 200);
      return result.isFailure() ? errorResult(result.getError()) : new Result((Autoload) json.fromJson((String) result.getValue(), Autoload.class), null);
    } catch (JSONException e) {
      return parseFailure(e);
    }
  }
}
