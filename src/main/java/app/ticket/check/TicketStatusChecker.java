/*
 * Decides whether stored ticket data needs refreshing by running three checks in order: the stored
 * time against a fixed age limit, the cached auth token against the stored token, and an
 * activation read for each stored ticket id. The first check that returns true ends the call, and
 * the later lookups are skipped. A failed lookup is mapped and thrown as ApiException.
 */
package app.ticket.check;

import time.Clock;

import java.util.List;

import app.util.ThrowableMapper;
import app.config2.SessionCache;
import app.injection.TicketStorageInfo;
import app.activations.ActivationReader;
import app.core.ApiException;
import app.result.Result;
import auth.AuthToken;

public class TicketStatusChecker {

    final static Long MAX_AGE_MS = 7200000L;

    private final SessionCache repository;

    private final Clock clock;

    private final ThrowableMapper errorMapper;

    private final TicketStorageInfo config;

    private final ActivationReader accountApi;

    TicketStatusChecker(SessionCache repository,
                        Clock clock,
                        ThrowableMapper errorMapper,
                        ActivationReader accountApi,
                        TicketStorageInfo config) {
        this.repository = repository;
        this.clock = clock;
        this.errorMapper = errorMapper;
        this.accountApi = accountApi;
        this.config = config;
    }

    private boolean isExpired(Long lastUpdated) {
        Long delay = MAX_AGE_MS;
        // Example: with lastUpdated at 1,000 and the limit of 7,200,000, the data counts as
        // expired only once now() exceeds 7,201,000; an equal value is not expired. A null
        // argument fails on unboxing.
        return clock.now() > lastUpdated + delay;
    }

    private boolean isDifferentAccount(String accountId) throws ApiException {
        Result result = repository.loadCached();
        if (result.isFailure()) {
            throw errorMapper.fromModel(result.getError());
        }
        AuthToken authToken = (AuthToken) result.getValue();
        // A missing cached token counts as a different account.
        return authToken == null || !authToken.getToken().equals(accountId);
    }

    private boolean hasAnyEntries(List ids) throws ApiException {
        // Stops at the first id whose activation list is non-empty or at the first failed read; an
        // empty id list gives false.
        for (String str : (List<String>) ids) {
            Result result = accountApi.read(str);
            if (result.isFailure()) {
                throw errorMapper.fromModel(result.getError());
            } else if (((List) result.getValue()).size() > 0) {
                return true;
            }
        }
        return false;
    }

    // A refresh is due when the stored data is stale, belongs to another account or has pending entries.
    public boolean shouldRefresh() throws ApiException {
        if (isExpired(config.getExpiryMillis())) {
            return true;
        }
        if (isDifferentAccount(config.getToken())) {
            return true;
        }
        if (hasAnyEntries(config.getTicketList())) {
            return true;
        }

        return false;
    }

}
