/*
 * Stores a password-change request client and a login-state provider given at construction, and
 * defines no methods that use them.
 */
package account.service;

import app.account.request.PasswordChangeRequest;
import app.services.LoginStateProvider;

public class AccountTokenHolder {
  private final PasswordChangeRequest client;
  private final LoginStateProvider storage;

  public AccountTokenHolder(PasswordChangeRequest client, LoginStateProvider storage) {
    this.client = client;
    this.storage = storage;
  }
}
