/*
 * Offers the account and barcode-token actions: each method resolves one service from the
 * ServiceLocator at call time, calls it with the caller's arguments, and wraps the return value in
 * a Result. Nothing is cached between calls.
 */
package app.core2;

import app.di.ServiceLocator;
import app.remote.AccountLoader;
import app.remote.AssociateTokenJob;
import app.remote.EmvCardAssociator;
import app.remote.FetchAccountJob;
import app.remote.LoadPassJob;
import app.remote.SyncPassesJob;
import app.remote.TicketFetcher;
import app.ticket.model.Token;

public class IdentityGateway {
    private final ServiceLocator registry;
    private final ServiceBinding factory;

    IdentityGateway(ServiceLocator registry, ServiceBinding factory) {
        this.registry = registry;
        this.factory = factory;
    }

    /**
     * The four strings go to EmvCardAssociator.associate in the same order, so callers must keep
     * primary, pin, externalAuth and additional in place.
     */
    public Result associateSmartCard(String primary, String pin, String externalAuth, String additional) {
        return new Result(((EmvCardAssociator) registry.get(EmvCardAssociator.class))
                .associate(primary, pin, externalAuth, additional));
    }

    /**
     * The single argument goes to TicketFetcher.fetchTicket as it is.
     */
    public Result enrolBarcodeToken(String arg) {
        return new Result(((TicketFetcher) registry.get(TicketFetcher.class)).fetchTicket(arg));
    }

    public Result getAccountBarcodeGenerator() {
        return new Result(((AccountLoader) registry.get(AccountLoader.class)).loadAccount());
    }

    /**
     * Runs FetchAccountJob.fetch, whereas getAccountBarcodeGenerator uses AccountLoader.
     */
    public Result getAccountTokensInfo() {
        return new Result(((FetchAccountJob) registry.get(FetchAccountJob.class)).fetch());
    }

    /**
     * getBarcodeToken loads through LoadPassJob and syncBarcodeToken through SyncPassesJob; each
     * locator lookup happens on every call.
     */
    public Result getBarcodeToken() {
        return new Result(((LoadPassJob) registry.get(LoadPassJob.class)).load());
    }

    public Result syncBarcodeToken() {
        return new Result(((SyncPassesJob) registry.get(SyncPassesJob.class)).sync());
    }

    public Result updateTokenLabel(Token token, String message) {
        // Only the token's id is passed, so token must not be null.
        return new Result(((AssociateTokenJob) registry.get(AssociateTokenJob.class))
                .associateToken(token.getId(), message));
    }
}
