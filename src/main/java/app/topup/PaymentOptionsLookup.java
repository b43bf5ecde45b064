/*
 * Fetches a user's autoloads through TopUpInfoRepository and answers three lookups: the autoload
 * with a given id, whether that id is active, and the empty-list test. findPaymentOption returns
 * the matching Autoload in a Result. The other two go through findOption, which returns null when
 * its test passes and otherwise a ServiceError with a code chosen by the caller.
 */
package app.topup;

import app.core.BaseError;
import app.error.ServiceError;
import app.model.Autoload;
import app.model.Autoloads;
import app.payment.model.CardStatus;
import app.result.Result;
import java.util.List;

public class PaymentOptionsLookup {

    /**
     * Runs on the fetched Autoloads; true means findOption reports success with null.
     */
    private interface OptionPredicate {
        boolean test(Autoloads topUpInfo);
    }

    private final TopUpInfoRepository lookupClient;

    public PaymentOptionsLookup(TopUpInfoRepository lookupClient) {
        this.lookupClient = lookupClient;
    }

    private Result unknownOptionError(Integer code) {
        BaseError error = new ServiceError(code,
                "See the 'Handling Errors from the SDK' page (https://wiki.example/wiki/x/JrNsAw) for information about this error.", null);
        return new Result(null, error);
    }

    /**
     * Errors already in the stored_value.autoloads category pass through. Any other error becomes
     * the cause of ServiceError 200 with "Unexpected error.".
     */
    private Result toUnexpectedError(BaseError error) {
        if (error.getCategory().equals("stored_value.autoloads")) {
            return new Result(null, error);
        } else {
            ServiceError underlyingError =
                    new ServiceError(200,
                            "Unexpected error.", error);
            return new Result(null, underlyingError);
        }
    }

    public Result findPaymentOption(String username, String paymentCardId) {
        Result result = lookupClient.getTopUpInfo(username);
        if (result.isError()) {
            return toUnexpectedError(result.getError());
        }
        Autoloads topUpInfo = (Autoloads) result.getValue();
        Autoload paymentCard = null;
        List<Autoload> paymentCards = topUpInfo.getAutoloads();
        // The first autoload with an equal id wins. The id is called with equals on each autoload,
        // so every autoload must carry a non-null id.
        for (Autoload card : paymentCards) {
            if (card.getSvaAutoloadId().equals(paymentCardId)) {
                paymentCard = card;
                break;
            }
        }
        // No match, including an empty list, gives code 108 with the fixed details text.
        if (paymentCard == null) {
            return unknownOptionError(108);
        }
        return new Result(paymentCard, null);
    }

    /**
     * Passes only when an autoload with this id has a status string equal to CardStatus.ACTIVE's
     * name; otherwise the result is code 113. Unlike findPaymentOption, a repository error comes
     * back unwrapped.
     */
    public BaseError findActivePaymentOption(String username, final String paymentCardId) {
        return findOption(username, 113,
                topUpInfo -> {
                    List<Autoload> paymentCards = topUpInfo.getAutoloads();
                    for (Autoload card : paymentCards) {
                        if (card.getSvaAutoloadId().equals(paymentCardId) &&
                                card.getStatus().equals(CardStatus.ACTIVE.name())) {
                            return true;
                        }
                    }
                    return false;
                });
    }

    /**
     * The test is true for an empty list. So a user with no autoloads gets null, and a user with
     * one or more gets ServiceError 112.
     */
    public BaseError findAnyPaymentOption(String username) {
        return findOption(username, 112,
                topUpInfo -> topUpInfo.getAutoloads().isEmpty());
    }

    /**
     * A repository error is returned as it is, and the test runs only on a successful value.
     */
    protected BaseError findOption(String username, int noCardsCode,
                                   OptionPredicate shortCut) {
        Result result = lookupClient.getTopUpInfo(username);
        if (result.isError()) {
            return result.getError();
        }
        // A successful repository result is cast to Autoloads.
        boolean success = shortCut.test((Autoloads) result.getValue());
        if (success) {
            return null;
        }
        // The ServiceError carries only the caller's code and no underlying error.
        return new ServiceError(noCardsCode, null);
    }
}
