/*
 * Sends one authenticated HTTP request for the autoload service and turns each failure into an
 * error Result. send gets headers from authProvider, adds a bearer token from httpClient, builds
 * the URL with AutoloadUrlBuilder and runs the request made by the transport factory. The fields
 * are fixed at construction, so each call uses the same host, brand and scheme.
 */
package app.autoload;

import app.result.Result;
import app.core.BaseError;
import app.http.HeaderProvider;
import app.http.ErrorHandledRequest;
import app.network.HttpRequest;
import app.network.HttpResponse;
import app.network.error.AegError;
import token.auth.CachedTokenProvider;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

class AutoloadRequestSender {
  private final HeaderProvider authProvider;
  private final String hostname;
  private final String brandId;
  private final boolean secure;
  private final CachedTokenProvider httpClient;
  private final ErrorHandledRequest.ErrorHandledRequestFactory transport;

  AutoloadRequestSender(CachedTokenProvider cachedTokenProvider, HeaderProvider userAgentProvider, ErrorHandledRequest.ErrorHandledRequestFactory transportProvider, String hostname, String brandId, boolean secure) {
    httpClient = cachedTokenProvider;
    authProvider = userAgentProvider;
    transport = transportProvider;
    this.hostname = hostname;
    this.brandId = brandId;
    this.secure = secure;
  }

  /**
   * A null body becomes the empty string, so a request without a body, such as the GET and DELETE
   * calls from AutoloadService, sends zero bytes.
   */
  private byte[] toUtf8Bytes(String text) {
    return ((String) NullSafe.firstNonNull(text, "")).getBytes(StandardCharsets.UTF_8);
  }

  private Result networkError(BaseError cause) {
    AegError error = new AegError(200, "Underlying network error.", cause);
    return new Result(null, error);
  }

  private Result unexpectedError(BaseError cause) {
    AegError error = new AegError(900, "Unexpected error.", cause);
    return new Result(null, error);
  }

  /**
   * A failure before the request is built, from either the headers or the token, returns code 900
   * and sends nothing. A failure from execute returns code 200 wrapping the cause. Otherwise the
   * value is the raw HttpResponse, whatever its status.
   */
  public Result send(HttpRequest httpRequest, String path, String body) {
    Result headersResult = authProvider.getHeaders();
    if (headersResult.isFailure()) {
      return unexpectedError(headersResult.getError());
    }
    Map headers = (Map) headersResult.getValue();
    Result primaryToken = httpClient.getPrimaryToken();
    if (primaryToken.isFailure()) {
      return unexpectedError(primaryToken.getError());
    }
    headers.put("Authorization", "Bearer " + ((String) primaryToken.getValue()));
    String url = new AutoloadUrlBuilder().setHostname(hostname).setBrandId(brandId).setPath(path).setSecure(secure).buildUrl();
    Result responseResult = transport.create(url, httpRequest, headers, Collections.EMPTY_MAP, toUtf8Bytes(body)).execute();
    return responseResult.isFailure() ? networkError(responseResult.getError()) : new Result((HttpResponse) responseResult.getValue(), null);
  }
}
