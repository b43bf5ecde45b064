/*
 * Hands out three kinds of token, each with its own cached field and lock, reusing a cached token
 * only while its claims still fit the current state and otherwise fetching a new one through
 * TokenFetcher. Each public getter holds its lock for the whole of resolveToken, so a second
 * caller of the same kind waits and then sees the token the first one stored, while the three
 * kinds never block one another. resolveToken loads the login state and the id from the
 * WalletLoader, parses the cached token's claims, and checks expiry, app id and account before
 * deciding; every error goes out through toFailure.
 */
package token.auth;

import app.core.BaseError;
import app.network.error.BrokerError;
import app.result.Result;
import app.services.LoginStateProvider;
import app.auth.AuthState;
import auth.Credentials;
import app.ticket.summary.WalletLoader;
import app.util.ThrowableMapper;

import org.json.JSONException;
import org.json.JSONObject;

import time.Clock;

/**
 * Thread-safe token provider with in-memory caching and proactive expiry checking.
 * Each token type (AEG, ETA, MPG) is cached independently.
 * Tokens are refreshed when they expire or no longer match the current app id or account.
 */
public class CachedTokenProvider {

    private final TokenFetcher tokenFetcher;

    private final JwtParser jwtParser;

    private final Clock clock;

    private final LoginStateProvider credentialStore;

    private final WalletLoader idProvider;

    private final ThrowableMapper errorMapper;

    /**
     * Written only by the sink passed from getSecondaryToken while secondaryLock is held, and only
     * with a token that was fetched without error.
     */
    private String secondaryToken;

    private final Object secondaryLock = new Object();
    private String tertiaryToken;
    private final Object tertiaryLock = new Object();
    private String primaryToken;
    private final Object spareLockI = new Object();
    private final Object primaryLock = new Object();
    private final Object spareLockK = new Object();

    CachedTokenProvider(TokenFetcher tokenFetcher, JwtParser jwtParser, Clock clock, LoginStateProvider credentialStore, WalletLoader idProvider, ThrowableMapper errorMapper) {
        this.tokenFetcher = tokenFetcher;
        this.jwtParser = jwtParser;
        this.clock = clock;
        this.credentialStore = credentialStore;
        this.idProvider = idProvider;
        this.errorMapper = errorMapper;
    }

    private Result resolveToken(String cached, TokenSource fetcher, TokenSink store) {
        if (cached != null) {
            // These loads run only when a token is cached; any failure here, in parsing, or in
            // reading a claim is returned at once without trying a fresh fetch.
            Result credResult = credentialStore.loadLoginState();
            if (credResult.isFailure()) {
                return toFailure(credResult.getError());
            }
            AuthState accountState = (AuthState) credResult.getValue();

            Result idResult = idProvider.load();
            if (idResult.isFailure()) {
                return toFailure(idResult.getError());
            }
            String currentAccountId = (String) idResult.getValue();

            Result parseResult = jwtParser.parse(cached);
            if (parseResult.isFailure()) {
                return toFailure(parseResult.getError());
            }

            JSONObject claims = (JSONObject) parseResult.getValue();
            long exp;
            String appId;
            String tokenAccountId;
            try {
                // A token that lacks an exp or appId claim throws here and so yields a failure,
                // not a refetch.
                exp = claims.getLong("exp");
                appId = claims.getString("appId");
                tokenAccountId = claims.has("accountId") ? claims.getString("accountId") : null;
            } catch (JSONException e) {
                return toFailure(errorMapper.toModel(e));
            }

            // The cached token is reused only if it is not near expiry, its appId equals the id
            // from the WalletLoader, and its account fits: either it names no account and no one
            // is logged in, or its accountId equals the logged-in account's id.
            if (isNotExpiring(exp) && appId != null && appId.equals(currentAccountId)
                    && (tokenAccountId == null && !accountState.hasAccount()
                        || isAccountMatching(tokenAccountId, accountState))) {
                return new Result(cached, null);
            }
        }
        // Reached when nothing is cached or the cached token no longer fits; a failed fetch leaves
        // the cached value untouched.
        Result fetchResult = fetcher.getToken();
        if (fetchResult.isFailure()) {
            return toFailure(fetchResult.getError());
        }
        String freshToken = (String) fetchResult.getValue();
        store.accept(freshToken);
        return new Result(freshToken, null);
    }

    // A token counts as valid while at least 30 seconds remain before it expires.
    private boolean isNotExpiring(long exp) {
        // exp is in seconds and the clock value is divided by 1000, so with a clock of 1,000,000
        // the current time is 1000 seconds and an exp of 1029 leaves 29 seconds and forces a
        // refetch, while 1030 is still reused.
        long nowSeconds = clock.now() / 1000L;
        return (exp - nowSeconds) >= 30;
    }

    private boolean isAccountMatching(String tokenAccountId, AuthState accountState) {
        Credentials creds = accountState.getCredentials();
        // A logged-in state with no credentials never matches, even when the token carries an
        // accountId.
        return tokenAccountId != null && creds != null && tokenAccountId.equals(creds.getAccountId());
    }

    private Result toFailure(BaseError e) {
        // Every error leaving this class passes through wrapCode104 first, whatever its source.
        BaseError mapped = BrokerError.wrapCode104(e);
        return new Result(null, mapped);
    }

    public Result getPrimaryToken() {
        synchronized (primaryLock) {
            CachedTokenProvider self = this;
            // The sink writes the field through self so the new token lands in the cache while
            // primaryLock is still held.
            return resolveToken(primaryToken, tokenFetcher::fetchAegToken, token -> self.primaryToken = token);
        }
    }

    public Result getSecondaryToken() {
        synchronized (secondaryLock) {
            CachedTokenProvider self = this;
            return resolveToken(secondaryToken, tokenFetcher::fetchEtaToken, token -> self.secondaryToken = token);
        }
    }

    public Result getTertiaryToken() {
        synchronized (tertiaryLock) {
            CachedTokenProvider self = this;
            return resolveToken(tertiaryToken, tokenFetcher::fetchMpgToken, token -> self.tertiaryToken = token);
        }
    }

    private interface TokenSource {
        Result getToken();
    }

    private interface TokenSink {
        void accept(String token);
    }
}
