/*
 * Converts between ApiException and the BaseError model, recursing through causes so a whole cause
 * chain maps to a chain of models and back. Any other Throwable becomes a BaseError with its class
 * name as reason and code -1.
 */
package app.util;

import app.core.ApiException;
import app.core.BaseError;

public class ThrowableMapper {

  public ThrowableMapper() {
  }

  private ApiException fromModelOrNull(BaseError exceptionModel) {
    if (exceptionModel == null) {
      return null;
    }
    return fromModel(exceptionModel);
  }

  /**
   * exceptionModel must be non-null; the cause goes through fromModelOrNull, so the chain ends at
   * a null cause.
   */
  public ApiException fromModel(BaseError exceptionModel) {
    return new ApiException(exceptionModel.getReason(),
      exceptionModel.getCode(),
      exceptionModel.getMessage(),
      fromModelOrNull(exceptionModel.getCause()));
  }

  public BaseError toModel(Throwable throwable) {
    if (throwable instanceof ApiException) {
      ApiException exception = (ApiException) throwable;
      // Keeps the exception's reason and code, and takes the message from getLocalizedMessage.
      return new BaseError(exception.getReason(),
        exception.getCode(),
        throwable.getLocalizedMessage(),
        toModelOrNull(throwable.getCause()));
    } else {
      // Non-ApiException throwables carry no code, so -1 is used.
      return new BaseError(throwable.getClass().getName(),
        -1,
        throwable.getLocalizedMessage(),
        toModelOrNull(throwable.getCause()));
    }
  }

  public BaseError toModelOrNull(Throwable throwable) {
    if (throwable == null) {
      return null;
    }
    return toModel(throwable);
  }
}
