package app.topup;

import app.cache.CachedApiRepository;
import app.core.BaseError;
import app.error.ServiceError;
import app.http.HeaderProvider;
import app.http.StatusCheckedRequest;
import app.request.RequestKind;
import app.result.Result;
import app.ticket4.TicketConfig;
import app.json5.JsonMapper;
import app.model.PrimarySettings;
import time.Clock;

/**
 * Fetches and caches autoload options using the shared {@link CachedApiRepository} helpers.
 * <p>Behavioural notes:</p>
 * <ul>
 *     <li>Uses a 60-minute TTL and requests {@link RequestKind#AUTOLOAD}.</li>
 *     <li>{@link #getAutoloadOptions()} remaps any {@link ServiceError#SOURCE_CODE} failure to
 *     {@link ServiceError#TARGET_CODE}.</li>
 *     <li>When the call succeeds but returns no autoload info, the method returns an empty
 *     {@link Result} instead of an error.</li>
 * </ul>
 */
public class AutoloadRequest extends CachedApiRepository {

  /**
   * Cache retention window for autoload configuration payloads.
   */
  static final Long CACHE_TTL_MILLIS = 3600000L;

  /**
   * The headers, request factory, base URL (the brand-data base, scheme included), mapper and
   * clock go to the base class with the TTL of 3600000 ms, which is 60 minutes.
   */
  public AutoloadRequest(
      HeaderProvider headerProvider,
      StatusCheckedRequest.StatusCheckedRequestFactory requestFactory,
      String baseUrl,
      JsonMapper jsonService,
      Clock clock) {
    super(headerProvider, requestFactory, baseUrl, jsonService, clock, CACHE_TTL_MILLIS,
        RequestKind.AUTOLOAD, TicketConfig.defaultConfig(), PrimarySettings.class, true);
  }

  /**
   * Public API to fetch autoload options.
   * <ul>
   *     <li>Calls {@link #load(boolean)} with {@code true}.</li>
   *     <li>An error with {@link ServiceError#SOURCE_CODE} is replaced by one with
   *     {@link ServiceError#TARGET_CODE}; any other error is returned unchanged.</li>
   *     <li>If no autoload info is returned, an empty {@link Result} is returned
   *     without an error.</li>
   * </ul>
   *
   * @return either the resolved autoload configuration or a {@link BaseError}.
   */
  public Result getAutoloadOptions() {

    Result result = load(true);
    if (result.isError()) {
      final BaseError error = result.getError();

      // Only the code is compared. The replacement keeps the original details but none of the
      // other error state.
      final BaseError prepError = error.getCode().equals(ServiceError.SOURCE_CODE)
          ? new ServiceError(ServiceError.TARGET_CODE, error.getDetails(), null)
          : error;

      return new Result(null, prepError);
    }
    // The successful value is cast to PrimarySettings, the type given to the base class.
    final PrimarySettings autoloadInfo = (PrimarySettings) result.getValue();
    if (autoloadInfo == null) {
      // no autoload info: empty result without an error
      return new Result(null, null);
    } else {
      // Only the options part is returned. TopUpService treats a null value from the empty branch
      // as code 196.
      return new Result(autoloadInfo.getPrimary(), null);
    }
  }
}
