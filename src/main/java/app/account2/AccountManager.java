package app.account2;

import app.config2.SessionCache;
import app.delete.LocalTicketDeleter;
import app.remote.CardRepository;
import app.result.Result;
import app.storage.FileStore2;
import app.storage.StoragePaths;
import app.topup.CachedTopUpState;

/**
 * Removes the signed-in account from this device: account.txt, the session token, the local
 * tickets, the stored card and the cached top-up state. The app credentials stay, so the device
 * keeps its registration.
 */
public class AccountManager {

    private final FileStore2 fileStore;
    private final LocalTicketDeleter ticketDeleter;
    private final CardRepository cardRepository;
    private final SessionCache sessionCache;
    private final CachedTopUpState topUpState;

    public AccountManager(FileStore2 fileStore, LocalTicketDeleter ticketDeleter, CardRepository cardRepository, SessionCache sessionCache, CachedTopUpState topUpState) {
        this.fileStore = fileStore;
        this.ticketDeleter = ticketDeleter;
        this.cardRepository = cardRepository;
        this.sessionCache = sessionCache;
        this.topUpState = topUpState;
    }

    /**
     * Stops at the first step that fails and returns its error; the value is true once everything
     * is removed.
     */
    public Result deleteAccount() {
        Result result = fileStore.delete(StoragePaths.getAccountFolder(), "account.txt");
        if (result.isFailure()) {
            return new Result(null, result.getError());
        }
        result = sessionCache.deleteToken();
        if (result.isFailure()) {
            return result;
        }
        result = ticketDeleter.deleteTicket();
        if (result.isFailure()) {
            return result;
        }
        // loadCards deletes the stored card and posts an empty card update.
        result = cardRepository.loadCards();
        if (result.isFailure()) {
            return result;
        }
        topUpState.clear();
        return new Result(true, null);
    }
}
