/*
 * Maps an error code string from the server, together with its HTTP status, to a ServiceError. The
 * string selects a case index in the first switch, and the index selects the numeric id in the
 * second. The HttpError keeps both the status and the raw string.
 */
package app.autoload;

import app.core.BaseError;
import app.error.ServiceError;
import app.network.error.HttpError;

public class ErrorMapper {
  public BaseError mapError(int httpCode, String errorCode) {
    char caseIndex;
    int errorCodeId;
    // Switching on a String throws NullPointerException when errorCode is null. Any unlisted
    // string falls to index 0 and then to id 115.
    switch (errorCode) {
      case "AUTOLOAD_ALREADY_EXISTS":
        caseIndex = 1;
        break;
      case "MIT_ENABLED_CARD_EXPIRED":
        caseIndex = 2;
        break;
      case "MIT_ENABLED_CARD_NOT_FOUND":
        caseIndex = 3;
        break;
      case "BRAND_NOT_FOUND":
        caseIndex = 4;
        break;
      case "SVA_AUTOLOAD_NOT_FOUND":
        caseIndex = 5;
        break;
      case "NEGATIVE_BALANCE":
        caseIndex = 6;
        break;
      case "AUTOLOAD_AMOUNT_LESS_THAN_THRESHOLD":
        caseIndex = 7;
        break;
      case "INVALID_AUTOLOAD_AMOUNT":
        // The char literals '\b', '\t' and '\n' are indexes 8, 9 and 10, so
        // AUTOLOAD_NOT_CONFIGURED goes to index 10 and then to id 196.
        caseIndex = '\b';
        break;
      case "INVALID_AUTOLOAD_THRESHOLD":
        caseIndex = '\t';
        break;
      case "AUTOLOAD_NOT_CONFIGURED":
        caseIndex = '\n';
        break;
      case "SVA_AUTOLOAD_UPDATE_FORBIDDEN":
        caseIndex = 11;
        break;
      default:
        caseIndex = 0;
        break;
    }
    switch (caseIndex) {
      case 1:
        errorCodeId = 104;
        break;
      case 2:
        errorCodeId = 105;
        break;
      case 3:
        errorCodeId = 106;
        break;
      case 4:
        errorCodeId = 107;
        break;
      case 5:
        errorCodeId = 108;
        break;
      case 6:
        errorCodeId = 103;
        break;
      case 7:
        errorCodeId = 109;
        break;
      case '\b':
        errorCodeId = 110;
        break;
      case '\t':
        errorCodeId = 111;
        break;
      case '\n':
        errorCodeId = 196;
        break;
      case 11:
        errorCodeId = 114;
        break;
      default:
        errorCodeId = 115;
        break;
    }
    return new ServiceError(Integer.valueOf(errorCodeId), new HttpError(Integer.valueOf(httpCode), errorCode));
  }
}
