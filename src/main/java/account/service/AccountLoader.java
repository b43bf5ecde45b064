/*
 * Loads an account by id through a password-reset request client and reports only success or a
 * mapped error. A nested factory holds the shared client and makes one loader per account id, and
 * execute, the AccountSource entry point, just runs loadAccount.
 */
package account.service;

import app.account.request.PasswordResetRequest;
import app.broker.ErrorBuilder;
import app.result.AccountSource;
import app.result.Result;
import api.AccountRequest;

public class AccountLoader implements AccountSource {
  public static class AccountLoaderFactory {
    private final PasswordResetRequest client;

    public AccountLoaderFactory(PasswordResetRequest client) {
      this.client = client;
    }

    public AccountLoader create(String accountId) {
      return new AccountLoader(client, accountId);
    }
  }

  private final PasswordResetRequest client;
  private final String accountId;

  AccountLoader(PasswordResetRequest client, String accountId) {
    this.client = client;
    this.accountId = accountId;
  }

  @Override
  public Result execute() {
    return loadAccount();
  }

  public Result loadAccount() {
    AccountRequest request = new AccountRequest();
    request.setAccountId(accountId);
    // Only the failure flag and exception of this call are used, so the returned Result never
    // carries the response value.
    Result result = client.send(request).execute();

    if (result.isFailure()) {
      ErrorBuilder.ErrorBuilderStep step2 = new ErrorBuilder.ErrorBuilderStep("account");
      ErrorBuilder builder = step2.build();
      return new Result(null, builder.toError(result.getException()));
    }

    return new Result(null, null);
  }
}
