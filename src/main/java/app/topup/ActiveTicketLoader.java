/*
 * Finds the account's current autoload and returns it as a PaymentCard. loadActiveTicket checks
 * the stored-value feature flag, loads the login state and reads the account id from its
 * credentials. It then fetches the autoload list through TopUpInfoRepository.fetchTopUpInfo, which
 * calls the service every time and may refresh the repository's cache. selectActiveItem picks one
 * entry, and PaymentMethodMapper converts it. Each failure becomes a Result with a null value and
 * a ServiceError, except errors already in the stored_value.autoloads domain, which pass through
 * unchanged.
 */
package app.topup;

import java.util.List;

import app.result.Result;
import app.model.Autoload;
import app.model.Autoloads;
import app.config3.FeatureFlags;
import app.core.BaseError;
import app.payment.model.PaymentCard;
import app.auth.AuthState;
import auth.Credentials;
import app.services.LoginStateProvider;
import app.error.ServiceError;

public class ActiveTicketLoader {

    private final FeatureFlags authState;
    private final LoginStateProvider accountProvider;
    private final TopUpInfoRepository topUpInfoRepository;
    private final PaymentMethodMapper ticketMapper;

    public ActiveTicketLoader(
            FeatureFlags authState,
            LoginStateProvider accountProvider,
            TopUpInfoRepository topUpInfoRepository,
            PaymentMethodMapper ticketMapper) {
        this.authState = authState;
        this.accountProvider = accountProvider;
        this.topUpInfoRepository = topUpInfoRepository;
        this.ticketMapper = ticketMapper;
    }

    // Prefers the earliest active item, else the earliest inactive one.
    private Autoload selectActiveItem(List<Autoload> activeItems) {
        Autoload activeAutoload = null;
        Autoload inactiveAutoload = null;

        // Strict > keeps the first item seen when start times tie. Statuses other than ACTIVE and
        // INACTIVE are ignored. getCreatedAt must be non-null for these items.
        for (Autoload item : activeItems) {
            if ("ACTIVE".equals(item.getStatus())) {
                if (activeAutoload == null || activeAutoload.getCreatedAt().getTime() > item.getCreatedAt().getTime()) {
                    activeAutoload = item;
                }
            } else if ("INACTIVE".equals(item.getStatus())) {
                if (inactiveAutoload == null || inactiveAutoload.getCreatedAt().getTime() > item.getCreatedAt().getTime()) {
                    inactiveAutoload = item;
                }
            }
        }
        // Example: ACTIVE at t=300, INACTIVE at t=100 and ACTIVE at t=200 give the ACTIVE item at
        // 200. The inactive pick is used only when no item is ACTIVE. An empty list, or one with
        // neither status, gives null.
        return activeAutoload != null ? activeAutoload : inactiveAutoload;
    }

    private Result buildError(Integer errorCode, String catEscaped, BaseError t) {
        ServiceError wrapper = new ServiceError(errorCode, catEscaped, t);
        return new Result(null, wrapper);
    }

    /**
     * Autoload-domain errors are returned as they are. Any other domain is wrapped with code 200,
     * and the original error is kept as the cause. getDomain must not return null.
     */
    private Result wrapNetworkError(BaseError t) {
        if (t.getDomain().equals("stored_value.autoloads")) {
            return new Result(null, t);
        }
        return buildError(Integer.valueOf(200),
                "Underlying network error.",
                t);
    }

    public Result loadActiveTicket() {
        Result sessionResult;
        // The feature check runs first, so no login state is loaded and no network call is made
        // when stored value is off.
        if (!authState.supportsStoredValue()) {
            return buildError(156,
                    "See the 'Handling Errors from the SDK' page (https://docs.example/wiki/x/JrNsAw) for information about this error.",
                    null);
        }

        sessionResult = accountProvider.loadLoginState();
        if (sessionResult.isFailure()) {
            return buildError(900,
                    "See the 'Handling Errors from the SDK' page (https://docs.example/wiki/x/JrNsAw) for information about this error.",
                    sessionResult.getError());
        }

        // A successful login state is cast to AuthState. If its credentials are null, the call
        // ends with error 102 before any fetch.
        Credentials credentials = ((AuthState) sessionResult.getValue()).getCredentials();
        if (credentials == null) {
            return buildError(102,
                    "See the 'Handling Errors from the SDK' page (https://docs.example/wiki/x/JrNsAw) for information about this error.",
                    sessionResult.getError());
        }

        String accountId = credentials.getAccountId();
        // Fetch autoloads
        Result autoloadInfoResult = topUpInfoRepository.fetchTopUpInfo(accountId);
        if (autoloadInfoResult.isFailure()) {
            return wrapNetworkError(autoloadInfoResult.getError());
        }

        Autoloads tickets = (Autoloads) autoloadInfoResult.getValue();

        // getAutoloads must be non-null. An empty list, or one with no ACTIVE or INACTIVE entry,
        // gives null and error 101, so the mapper only ever receives a chosen item.
        Autoload activeItem = selectActiveItem(tickets.getAutoloads());
        if (activeItem == null) {
            return buildError(101,
                    "See the 'Handling Errors from the SDK' page (https://docs.example/wiki/x/JrNsAw) for information about this error.",
                    sessionResult.getError());
        }

        PaymentCard paymentCard = ticketMapper.toModel(activeItem);
        return new Result(paymentCard, null);
    }
}
