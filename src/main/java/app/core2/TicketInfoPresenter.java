/*
 * Provides the account actions: login, logout, sign-up, password reset, login state, rewards link
 * and entitlements. Each method looks up its service in the ServiceLocator when called and wraps
 * the outcome in a Result. Login, external-token login and account creation go through
 * UseCaseRunner.INSTANCE, which is given either a lambda or an action built by a factory, while
 * the other methods call their service directly.
 */
package app.core2;

import account.service.AccountLoader;
import account.service.ProductService;

import app.account.EntitlementService;
import app.account.RegisterUserAction;
import app.result.AccountSource;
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

    /**
     * The manager is resolved now, but login runs only when UseCaseRunner calls the AccountSource
     * lambda, with the three arguments captured as given.
     */
    public Result accountLogin(String primary, String pin, boolean external) {
        LoginManager manager = (LoginManager) registry.get(LoginManager.class);
        AccountSource source = () -> manager.login(primary, pin, external);
        return new Result(UseCaseRunner.INSTANCE.execute(source));
    }

    /**
     * Logout takes no arguments and wraps LogoutUseCase's result as it is.
     */
    public Result accountLogout() {
        return new Result(((LogoutUseCase) registry.get(LogoutUseCase.class)).logout());
    }

    public Result cancelEntitlement(Entitlement arg) {
        // Calls ProductService.fetchData, while updateEntitlement calls fetchDataByCode on the same
        // service with a token.
        return new Result(((ProductService) registry.get(ProductService.class)).fetchData(arg));
    }

    /**
     * This local factory hides the field of the same name; the RegisterUserAction it creates from
     * arg and token is then run by UseCaseRunner.
     */
    public Result createAccount(String arg, String token) {
        RegisterUserAction.RegisterUserActionFactory factory =
                (RegisterUserAction.RegisterUserActionFactory) registry.get(RegisterUserAction.RegisterUserActionFactory.class);
        return new Result(UseCaseRunner.INSTANCE.execute(factory.create(arg, token)));
    }

    /**
     * Enrolment goes to EntitlementService with the restriction and token unchanged.
     */
    public Result createEntitlement(ProductRestriction arg, String token) {
        return new Result(((EntitlementService) registry.get(EntitlementService.class)).enroll(arg, token));
    }

    public Result getAccountEntitlements() {
        // Uses AltAccountEntitlements, while getAvailableProductRestrictions uses AccountEntitlements.
        return new Result(((AltAccountEntitlements) registry.get(AltAccountEntitlements.class)).fetchEntitlements());
    }

    public Result getAvailableProductRestrictions() {
        return new Result(((AccountEntitlements) registry.get(AccountEntitlements.class)).fetchEntitlements());
    }

    /**
     * Each call asks LoginStateProvider afresh; no login state is kept here.
     */
    public Result getLoginStatus() {
        LoginStateProvider provider = (LoginStateProvider) registry.get(LoginStateProvider.class);
        return new Result(provider.loadLoginState());
    }

    /**
     * Whatever fetchRewardsToken returns is wrapped as it is.
     */
    public Result getRewardsMagicLink() {
        RewardsTokenFetcher helper = (RewardsTokenFetcher) registry.get(RewardsTokenFetcher.class);
        return new Result(helper.fetchRewardsToken());
    }

    public Result loginWithExternalToken(String arg, boolean id) {
        AlternateLoginManager manager = (AlternateLoginManager) registry.get(AlternateLoginManager.class);
        // This is the same deferred pattern as accountLogin, but with AlternateLoginManager and
        // only two arguments.
        AccountSource source = () -> manager.login(arg, id);
        return new Result(UseCaseRunner.INSTANCE.execute(source));
    }

    public Result resetAccountPassword(String id) {
        AccountLoader.AccountLoaderFactory factory = (AccountLoader.AccountLoaderFactory) registry.get(AccountLoader.AccountLoaderFactory.class);
        // A fresh AccountLoader is created for each id and loaded at once.
        return new Result(factory.create(id).loadAccount());
    }

    /**
     * Both arguments go to ProductService.fetchDataByCode unchanged.
     */
    public Result updateEntitlement(Entitlement arg, String token) {
        return new Result(((ProductService) registry.get(ProductService.class)).fetchDataByCode(arg, token));
    }
}
