package app.core2;

import account.service.AccountRequest;
import account.service.ProductService;

import app.account.EntitlementService;
import app.account.RegisterUserAction;
import app.base.AccountSource;
import app.entitlement.Entitlement;
import app.entitlement.ProductRestriction;
import app.di.ServiceLocator;
import app.login.AlternateLoginManager;
import app.login.LoginManager;
import app.logout.LogoutUseCase;
import app.modules.UseCaseRunner;
import app.services.AccountEntitlements;
import app.services.AltAccountEntitlements;
import app.services.LoginStateProvider;
import app.services.RewardsTokenFetcher;

public class TicketInfoPresenter {
    private final ServiceLocator registry;
    private final ServiceBinding factory;

    TicketInfoPresenter(ServiceLocator registry, ServiceBinding factory) {
        this.registry = registry;
        this.factory = factory;
    }

    public Result syncRecords(String primary, String pin, boolean external) {
        // The manager is resolved now, but login only runs when UseCaseRunner executes the source.
        LoginManager manager = (LoginManager) registry.get(LoginManager.class);
        AccountSource source = () -> manager.login(primary, pin, external);
        return new Result(UseCaseRunner.INSTANCE.execute(source));
    }

    public Result getSession() {
        // Despite the name, this performs a logout through LogoutUseCase.
        return new Result(((LogoutUseCase) registry.get(LogoutUseCase.class)).logout());
    }

    public Result fetchBatch(Entitlement arg) {
        // Calls ProductService.fetchData, while updateRecord calls fetchDataByCode on the same
        // service with a token.
        return new Result(((ProductService) registry.get(ProductService.class)).fetchData(arg));
    }

    public Result queryRecords(String arg, String token) {
        // This local factory hides the field of the same name inside this method.
        RegisterUserAction.Factory factory =
                (RegisterUserAction.Factory) registry.get(RegisterUserAction.Factory.class);
        // The action built from arg and token runs through the same UseCaseRunner as the login
        // paths.
        return new Result(UseCaseRunner.INSTANCE.execute(factory.create(arg, token)));
    }

    public Result storeRecord(ProductRestriction arg, String token) {
        return new Result(((EntitlementService) registry.get(EntitlementService.class)).enroll(arg, token));
    }

    public Result getCachedData() {
        // Uses AltAccountEntitlements, while getStats uses AccountEntitlements.
        return new Result(((AltAccountEntitlements) registry.get(AltAccountEntitlements.class)).fetchEntitlements());
    }

    public Result getStats() {
        return new Result(((AccountEntitlements) registry.get(AccountEntitlements.class)).fetchEntitlements());
    }

    public Result getSnapshot() {
        LoginStateProvider provider = (LoginStateProvider) registry.get(LoginStateProvider.class);
        return new Result(provider.loadLoginState());
    }

    public Result getDefaults() {
        RewardsTokenFetcher helper = (RewardsTokenFetcher) registry.get(RewardsTokenFetcher.class);
        return new Result(helper.fetchRewardsToken());
    }

    public Result exportRecords(String arg, boolean id) {
        AlternateLoginManager manager = (AlternateLoginManager) registry.get(AlternateLoginManager.class);
        // This is the same deferred pattern as syncRecords, but with AlternateLoginManager and
        // only two arguments.
        AccountSource source = () -> manager.login(arg, id);
        return new Result(UseCaseRunner.INSTANCE.execute(source));
    }

    public Result findRecord(String id) {
        AccountRequest.Factory factory = (AccountRequest.Factory) registry.get(AccountRequest.Factory.class);
        // A fresh AccountRequest is created for each id and loaded at once.
        return new Result(factory.create(id).loadAccount());
    }

    public Result updateRecord(Entitlement arg, String token) {
        return new Result(((ProductService) registry.get(ProductService.class)).fetchDataByCode(arg, token));
    }
}
